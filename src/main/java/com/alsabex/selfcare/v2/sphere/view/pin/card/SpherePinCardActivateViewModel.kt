/*
 * Holds the two-step PIN state for card activation. While the user types, the state moves from
 * NewPin to ReenterPin, and a matching second entry sends an encrypted activation request whose
 * success becomes CardActivated. The fragment must set mCard before that request runs.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import rxutil.addIfNotNull
import androidx.lifecycle.MutableLiveData
import text.StringMasker
import bf.PinCipher
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R
import app.paging.SphereApi
import app.config.AppConfig
import io.reactivex.schedulers.Schedulers
import session.UserSession
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SpherePinCardActivateViewModel(
    appConfig: AppConfig,
    private val sphereApi: SphereApi,
    private val userSession: UserSession,
    private val sphereRC: SphereRC
) : PinViewModel<SpherePinCardActivateViewModel.PinState>() {

    /**
     * The session key is computed once, when the view model is built, from the phone number and
     * access token. It is the key that encrypts the PIN.
     */
    private val sessionKey = StringMasker.mask(userSession.phoneNumber, userSession.accessToken)
    lateinit var mCard: Card

    val titleRes = MutableLiveData(R.string.sphere_activate_card_pin_title)
    val labelRes = MutableLiveData(R.string.sphere_activate_card_new_pin_label)
    val state: MutableLiveData<PinState> = MutableLiveData<PinState>().apply { value = PinState.NewPin }
    override fun getData() = state

    override fun onRefreshData() {
        if (state.value is PinState.NewPin) {
            // The first entry is carried into ReenterPin, and the fragment then stores it as
            // savedPin for comparison.
            setData(PinState.ReenterPin(pinInput.value!!))
        } else if (state.value is PinState.ReenterPin) {
            // The network call runs on the io scheduler and its result comes back on the main
            // thread. Any failure goes to onError. The subscription is added to disposables so it
            // can be cleared with the view model.
            Observable.just(pinInput.value)
                .flatMap {
                    val card = mCard
                    sphereApi.activateCard(userSession.userId, Card.ActivationRequest(PinCipher.encrypt(it, sessionKey, sphereRC.zpk.zpk ?: ""), card.id))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setData(PinState.CardActivated(it)) }) { it.printStackTrace(); onError(it) }
                .let { disposables.addIfNotNull(it) }
        }
    }

    override fun getHintResId() = labelRes
    override fun getErrorCode() = titleRes

    /**
     * A null saved PIN refuses every entry. In NewPin any PIN is accepted. In ReenterPin only an
     * exact match is accepted, so a saved "1234" with an entered "1243" gives false.
     */
    override fun isPinAcceptable(savedPin: String?, enteredPin: String): Boolean {
        return if (savedPin == null) false else when (state.value) {
            is PinState.ReenterPin -> enteredPin == savedPin
            is PinState.NewPin -> true
            else -> false
        }
    }

    sealed class PinState {
        object NewPin : PinState()
        class ReenterPin(val pin: String) : PinState()
        class CardActivated(card: Card) : PinState()
    }
}
