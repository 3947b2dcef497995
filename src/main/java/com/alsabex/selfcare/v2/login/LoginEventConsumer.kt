/*
 * Consumer whose type picks both the action and the class that target is cast to; a mismatched
 * target throws ClassCastException, other types do nothing, and the argument t is ignored. Type 0
 * records login success and the OTP-received time on a LoginFlowViewModel, then posts ShowError.
 * Type 1 pushes Refreshing into a SettingsViewModel's events.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import functions.Consumer2
import java.time.Instant

class LoginEventConsumer(
    val type: Int,
    val target: Any
): Consumer2<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                (target as LoginFlowViewModel).apply {
                    trackingService.trackLoginSuccess()
                    val timeStamp = Instant.now().toEpochMilli()
                    analyticsTracker.putLong(
                        "registration_otp_received_on",
                        timeStamp
                    )
                    // PickLoginFragment.handleData treats ShowError as login completion.
                    postData(LoginFlowViewModel.Effect.ShowError)
                }
            }
            1-> {
                (target as SettingsViewModel).apply {
                    events.onNext(SettingsViewModel.SettingsEvent.Refreshing)
                }
            }
        }
    }

}
