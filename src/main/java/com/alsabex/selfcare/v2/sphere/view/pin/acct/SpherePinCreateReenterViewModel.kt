/*
 * Second step of PIN creation: on refresh it encrypts the entered PIN with the session's user id
 * and sends it as the security code in a cards request. On success it publishes a PinSaved event;
 * on failure it forwards the error. The request runs on the io scheduler and its result is
 * delivered on the main thread. The subscription is added to the inherited disposables. Title and
 * label resources are fixed LiveData values returned through the PinViewModel getters.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import app.paging.SphereApi
import app.sphere.Preference2
import app.sphere.paging.SphereDataViewModel
import security.PinUtils
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.plusAssign
import session.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers

class SpherePinCreateReenterViewModel(
    sphereApi: SphereApi, private val account: UserSession
) : PinViewModel<SpherePinCreateReenterViewModel.ReenterEvent>() {

    private val titleRes = MutableLiveData<Int>(R.string.sphere_create_pin_reenter_title)
    private val labelRes = MutableLiveData<Int>(R.string.sphere_create_pin_reenter_label)
    /**
     * Starts at Idle, so observers get a non-null event before any request finishes.
     */
    private val events = MutableLiveData<ReenterEvent>().apply { value = ReenterEvent.Idle }

    private val pinService = SphereDataViewModel(sphereApi, account)
    override fun getData() = events

    override fun onRefreshData() {
        // pinInput must hold a value before refresh; otherwise the !! throws a
        // NullPointerException before any request starts.
        val encryptPin = PinUtils.encryptPin(account.userId, pinInput.value!!)
        disposables +=
            pinService.fetchCards(
                preference = Preference2(
                    securityCode = encryptPin
                )
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        setData(ReenterEvent.PinSaved(it))
                    }, {
                        it.printStackTrace()
                        // The stack trace is printed first, then the error goes to the base
                        // class's onError.
                        onError(it)
                    })
    }

    override fun getHintResId() = labelRes

    override fun getErrorCode() = titleRes

    sealed class ReenterEvent {
        object Idle : ReenterEvent()

        class PinSaved(preference: Preference2) : ReenterEvent()
    }
}
