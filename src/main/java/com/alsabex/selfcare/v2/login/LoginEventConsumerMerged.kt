// The branch the shrinker merged into LoginEventConsumer from Firebase In-App Messaging's
// internals (displaying a triggered message). Left out of the build (README); the login and
// settings branches stay in LoginEventConsumer.kt.
package com.alsabex.selfcare.v2.login

import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import functions.Consumer2
import inapp.MessageTrigger
import messaging.DisplayCallbacks
import model.TriggeredMessage
import java.time.Instant

/**
 * Dispatches on type and casts target to that branch's receiver: 0 needs a LoginFlowViewModel, 1 a
 * SettingsViewModel, and any other value a MessageTrigger; a target of the wrong class throws
 * ClassCastException.
 */
class LoginEventConsumer(
    val type: Int,
    val target: Any
): Consumer2<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                (target as LoginFlowViewModel).apply {
                    // Stops the tracking service first, then records the current epoch
                    // milliseconds under "registration_otp_received_on"; t is never read in this
                    // branch.
                    trackingService.stop()
                    val timeStamp = Instant.now().toEpochMilli()
                    analyticsTracker.putLong(
                        "registration_otp_received_on",
                        timeStamp
                    )
                    // ShowError is posted on every pass through this branch, with no check of the
                    // session.
                    postData(LoginFlowViewModel.Effect.ShowError)
                }
            }
            1-> {
                (target as SettingsViewModel).apply {
                    events.onNext(SettingsViewModel.SettingsEvent.Refreshing)
                }
            }
            else -> {
                (target as MessageTrigger).apply {
                    // Here the argument must be a TriggeredMessage, whose message goes to the
                    // display and, with its trigger, into the callbacks.
                    val resultAsDisplayResult = t as TriggeredMessage
                    // With no display set, the message is dropped and no callbacks are built.
                    display?.let { display ->
                        val factory = callbacksFactory
                        display.displayMessage(
                            resultAsDisplayResult.message,
                            DisplayCallbacks(
                                factory.impressionStorage,
                                factory.clock,
                                factory.schedulers,
                                factory.rateLimiter,
                                factory.campaignCache,
                                factory.rateLimit,
                                factory.metricsLogger,
                                resultAsDisplayResult.message,
                                resultAsDisplayResult.trigger
                            )
                        )
                    }
                }
            }
        }
    }

}
