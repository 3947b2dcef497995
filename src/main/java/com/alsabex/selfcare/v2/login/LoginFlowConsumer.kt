package com.alsabex.selfcare.v2.login

import functions.Consumer2
import app.viewmodel.BaseActionViewModel
import java.time.Instant

/**
 * type selects both the behavior and the expected target class: 0 for LoginFlowViewModel (the
 * library types' branches are in LoginFlowConsumerMerged.kt, out of the build). A mismatched target
 * throws ClassCastException.
 */
class LoginFlowConsumer(
    val type: Int,
    val target: Any
) : Consumer2<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                (target as LoginFlowViewModel).apply {
                    trackingService.trackLoginSuccess()
                    // Records when the OTP arrived, in epoch milliseconds.
                    val timeStamp = Instant.now().toEpochMilli()
                    analyticsTracker.putLong(
                        "registration_otp_received_on",
                        timeStamp
                    )

                    // A logged-in session posts ShowError, which PickLoginFragment handles as
                    // login completion. Otherwise the state returns to Idle.
                    if (sessionPrefs.isLoggedIn) {
                        postData(LoginFlowViewModel.Effect.ShowError)
                    } else {
                        mutableState.value = BaseActionViewModel.State.Idle
                    }
                }
            }
        }
    }
}
