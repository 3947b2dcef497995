package com.alsabex.selfcare.v2.sphere.view.pin.card

import androidx.lifecycle.MutableLiveData
import app.paging.SphereApi
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R
import app.config.AppConfig
import security.PinSubmitter
import session.UserSession
import text.StringMasker

/**
 * View-model behind the card PIN change screen, built on
 * [com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel]:
 *
 * 1. The flow starts at `Idle`; the first entered PIN advances it to `Entered`.
 * 2. On confirmation the PIN is handed to [PinSubmitter] together with the
 *    card id and the zpk from [SphereRC].
 */
class SphereCardPinViewModel(
    appConfig: AppConfig,
    sphereApi: SphereApi,
    userSession: UserSession,
    private val sphereRc: SphereRC
) : PinViewModel<SphereCardPinViewModel.PinState>() {

    /**
     * Computed once at construction from the session values present then; later session changes do
     * not update it.
     */
    private val cardId: String = StringMasker.mask(userSession.phoneNumber, userSession.accessToken)
    val titleRes = MutableLiveData<Int>(R.string.sphere_change_card_pin_title)
    val labelRes = MutableLiveData<Int>(R.string.sphere_change_card_pin_label)

    sealed class PinState {
        object Idle : PinState()
        class Entered(val pin: String) : PinState()
        class Completed : PinState()
    }

    val stateLive = MutableLiveData<PinState>()

    init {
        // Stay `Idle` until the user has entered a PIN.
        stateLive.value = PinState.Idle
    }

    override fun getData(): MutableLiveData<PinState> = stateLive

    override fun onRefreshData() {
        // Two-step flow: the first pass stores the entered PIN as `Entered`, the second submits
        // it. `Completed` and a null state do nothing. Throws if `newPinInput` has no value.
        when (stateLive.value) {
            is PinState.Idle -> setData(PinState.Entered(newPinInput.value!!))
            is PinState.Entered -> {
                // The submitter does not return normally.
                PinSubmitter.submit(
                    newPinInput.value!!,
                    cardId,
                    sphereRc.zpk.zpk ?: ""
                )
            }
            else -> {}
        }
    }

    override fun getHintResId(): MutableLiveData<Int> = labelRes

    override fun getErrorCode(): MutableLiveData<Int> = titleRes

    /**
     * With no original PIN nothing is accepted.
     */
    override fun isPinAcceptable(originalPin: String?, pin: String): Boolean {
        if (originalPin == null) {
            return false
        }
        // In `Idle` any PIN passes; in `Entered` it must match the first one; any other state
        // rejects.
        return when (stateLive.value) {
            is PinState.Idle -> true
            is PinState.Entered -> {
                pin == originalPin
            }
            else -> false
        }
    }
}
