/*
 * Holds the state machine for changing a PIN. The user first enters the current PIN (Initial),
 * then the new PIN (Mismatch), then repeats it (Confirm), and the flow ends in Success.
 * isPinAcceptable checks each entry in a way that depends on the state, and onRefreshData moves
 * one step for each call. From Confirm it encrypts the PIN with the user id, sends it through
 * fetchCards on an io thread, and on the main thread emits Success and saves any returned
 * securityCode to SphereStore. Errors go to onError. The init block sets Initial, so the first
 * check always verifies the current PIN.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import app.sphere.Preference2
import app.paging.SphereApi
import app.sphere.paging.SphereDataViewModel
import app.util.AppUtils
import security.PinUtils as PinCrypto
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.UserSession
import sphere.SphereStore

class SpherePinAccountChangeViewModel(
    private val userProfile: UserSession,
    private val accountRepository: SphereStore,
    api: SphereApi
) : PinViewModel<SpherePinAccountChangeViewModel.ViewState>() {
    sealed class ViewState {

        object Initial : ViewState()

        /**
         * showError marks an entry that equals the current PIN.
         */
        class Mismatch(val showError: Boolean = false) : ViewState()

        /**
         * Holds the first entry of the new PIN, taken from pinInput.
         */
        class Confirm(val pin: String) : ViewState()

        class Success(preference: Preference2) : ViewState()

    }


    internal val titleRes = MutableLiveData(R.string.sphere_change_pin_title)
    internal val labelRes = MutableLiveData(R.string.sphere_change_pin_label)

    /**
     * The single state holder; getData exposes this same instance to the base class.
     */
    internal val stateLiveData = MutableLiveData<ViewState>()


    override fun getData(): MutableLiveData<ViewState> = stateLiveData


    override fun onRefreshData() {

        val snapShot = stateLiveData.value
        when {
            snapShot is ViewState.Initial -> setData(ViewState.Mismatch())

            // pinInput must hold a value here, or the !! throws.
            snapShot is ViewState.Mismatch -> setData(ViewState.Confirm(pin = pinInput.value!!))

            snapShot is ViewState.Confirm -> {
                val generatedPin = PinCrypto.encryptPin(
                    userProfile.userId,
                    pinInput.value!!
                )
                val topUpModel = Preference2(
                    generatedPin
                )
                 // Subscribes on an io thread and delivers on the main thread, so setData and the
                 // store write run on the main thread.
                 val disposable0 = pinRepository.fetchCards(topUpModel)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe({
                     // Success is emitted first; a null securityCode leaves the stored PIN
                     // unchanged.
                     setData(ViewState.Success(it))
                     it.securityCode?.let {
                         accountRepository.pin = it
                     }
                 }, { throwable ->
                     throwable.printStackTrace()
                     onError(throwable)
                 })
                // Kept in disposables with the view model's other subscriptions.
                AppUtils.addIfNotNull(disposables, disposable0)
            }
        }

    }


    /**
     * Property initializers run in declaration order, so this is built before the init block below
     * sets Initial.
     */
    private val pinRepository = SphereDataViewModel(api,userProfile)

    override fun getHintResId() = labelRes

    override fun getErrorCode() = titleRes

    override fun isPinAcceptable(encryptedCardPin: String?, pin: String): Boolean {
        // A null stored value rejects the entry in every state.
        if (encryptedCardPin == null) return false

        val stateSnapshot = stateLiveData.value

        return when {

            stateSnapshot is ViewState.Initial ->
                with(pin) {
                    PinCrypto.verifyPin(
                        userProfile.userId,
                        pin,
                        encryptedCardPin
                    )
                }
            // The new PIN has to differ from the current one.
            stateSnapshot is ViewState.Mismatch -> {
                // The encrypted new PIN is compared with the stored value, ignoring case; a match
                // means the PIN has not changed, so Mismatch(showError = true) is posted. That
                // update arrives later, through postValue.
                if (!PinCrypto.encryptPin(
                        userProfile.userId,
                        pin
                    ).equals(encryptedCardPin, ignoreCase = true)
                ) {
                    true
                } else {
                    stateLiveData.postValue(ViewState.Mismatch(showError = true))
                    false
                }

            }
            // Confirm uses plain equality with the value passed in, with no encryption step.
            stateSnapshot is ViewState.Confirm -> with(pin) {
                this == encryptedCardPin
            }
            else -> false
        }

    }

    init {
        stateLiveData.value = ViewState.Initial
    }
}
