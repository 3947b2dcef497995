/*
 * Moves the PIN reset screen through idle, sending and locked states, sends reset requests and
 * stores any returned security code. The attempt count (kept in version), the last attempt time
 * and the lock expiry all live in the store, so they outlast this object. On creation, a gap of
 * more than 15 minutes since the last attempt clears them, and an expiry that remains starts the
 * screen locked. Each refresh advances the state machine one step.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import app.paging.SphereApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.AppLogger
import app.sphere.ActionRequest
import session.UserSession
import sphere.SphereStore
import app.util.AppUtils
import java.util.concurrent.TimeUnit

class SpherePinResetViewModel(private val userSession: UserSession,
                              private val pinStorage: SphereStore,
                              private val resetService: SphereApi) :
        BaseViewModel<SpherePinResetViewModel.PinResetState>() {

    sealed class PinResetState {
        object IdleState : PinResetState()

        object SendingState : PinResetState()

        object LockedState : PinResetState()
    }

    val stateLiveData = MutableLiveData<PinResetState>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val securityCodeLiveData = MutableLiveData<String>()

    init {

        checkAttemptWindow()
        // Any nonzero expiry starts the screen locked, even one that already lies in the past.
        setData(if (pinStorage.expiryTime == 0L) PinResetState.IdleState else PinResetState.LockedState)
        isFirstVisit.value = false
    }

    override fun getData() = stateLiveData

    override fun onRefreshData() {

        // Idle moves to sending and requests at once, a further refresh while sending requests
        // again after 3 seconds, and locked returns to idle without any request.
        when (stateLiveData.value) {
            is PinResetState.IdleState -> {
                stateLiveData.value = PinResetState.SendingState
                sendResetRequest(0)
            }
            is PinResetState.SendingState -> sendResetRequest(3) //re-sending pin reset command after a short delay of 3 seconds
            is PinResetState.LockedState -> stateLiveData.value = PinResetState.IdleState
            null -> {}
        }
    }

    fun checkAttemptWindow() {
        val currentTime = System.currentTimeMillis()
        // Example: a last attempt 20 minutes ago exceeds 15 minutes, so the attempt count and the
        // expiry both drop to zero.
        if ((currentTime - pinStorage.lastSyncTime) > (15 * DateUtils.MINUTE_IN_MILLIS)) {
            AppLogger.logInfo("Last attempt more than 15 mins ago")
            pinStorage.version = 0
            pinStorage.expiryTime = 0L
        } else {
            AppLogger.logInfo("Last attempt less than 15 mins ago")
        }
    }

    private fun sendResetRequest(delaySeconds: Long) {

        // The loading flag goes false when a request begins, and the success and error handlers
        // set it back to true.
        loadingLiveData.value = false
        pinStorage.lastSyncTime = System.currentTimeMillis()
        checkAttemptWindow()

        val attempt = pinStorage.version + 1
        pinStorage.version = attempt
        // Every fourth attempt locks instead of sending: attempt 4 gives 4 + 1 = 5 minutes,
        // attempt 8 gives 4 + 2 = 6 minutes.
        if (attempt >= 4 && attempt % 4 == 0) {
            val exponent = attempt / 4
            pinStorage.expiryTime = System.currentTimeMillis() + (4 * DateUtils.MINUTE_IN_MILLIS) + (1000 * 60 * exponent)
            stateLiveData.value = PinResetState.LockedState
        } else {

            // The call is subscribed after delaySeconds and handled on the main thread. A security
            // code, when the response has one, is saved to the store and published.
            val resetDisposable = resetService.performAction(userSession.userId, ActionRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delaySubscription(delaySeconds, TimeUnit.SECONDS).subscribe({ responseMap ->

                val securityCode = responseMap["security_code"] as String?
                if (securityCode != null) {
                    pinStorage.pin = securityCode
                    securityCodeLiveData.value = securityCode
                }

                loadingLiveData.value = true
            }, { ex ->
                AppLogger.logError(ex.message)
                loadingLiveData.value = true
            })

            // Collecting the subscription in disposables ties it to this view model's cleanup.
            AppUtils.addIfNotNull(disposables, resetDisposable)
        }
    }

}
