// The branches the shrinker merged into LoginFlowConsumer from Firebase In-App Messaging's
// internals (image callbacks, impressed-campaign logging). Left out of the build (README); the
// login branch stays in LoginFlowConsumer.kt.
package com.alsabex.selfcare.v2.login

import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import functions.Consumer2
import messaging.ImageCallbackHolder
import app.util.AppUtils
import app.viewmodel.BaseActionViewModel
import java.time.Instant

/**
 * Same dispatch as LoginEventConsumer: 0 casts target to LoginFlowViewModel, 1 to
 * ImageCallbackHolder, and any other value to CampaignProto.ThickContent.
 */
class LoginFlowConsumer(
    val type: Int,
    val target: Any
) : Consumer2<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                (target as LoginFlowViewModel).apply {
                    trackingService.stop()
                    val timeStamp = Instant.now().toEpochMilli()
                    analyticsTracker.putLong(
                        "registration_otp_received_on",
                        timeStamp
                    )

                    // After the same stop and timestamp, a logged-in session gets the ShowError
                    // effect, while a logged-out one only sets the state back to Idle and posts no
                    // effect.
                    if (sessionPrefs.isLoggedIn) {
                        postData(LoginFlowViewModel.Effect.ShowError)
                    } else {
                        mutableState.value = BaseActionViewModel.State.Idle
                    }
                }
            }
            1-> {
                (target as ImageCallbackHolder).apply {
                    // Drops the subscriber image callback; t is not read.
                    this.subscriberImageCallback = null
                }
            }
            else -> {
                (target as CampaignProto.ThickContent).apply {
                    // t may be null, so resultAsBool can be null, and String.format then prints
                    // "null" after the question mark.
                    val resultAsBool = t as Boolean?
                    if (this.payloadCase == CampaignProto.ThickContent.PayloadCase.VANILLA_PAYLOAD) {
                        // Only the vanilla and experimental payload cases log, and their lines
                        // differ only in "campaign" versus "experiment"; any other payload case
                        // writes nothing.
                        AppUtils.logHeadlessInfo(
                            String.format(
                                "Already impressed campaign %s ? : %s",
                                this.vanillaPayload.I(),
                                resultAsBool
                            )
                        )
                    } else if (this.payloadCase == CampaignProto.ThickContent.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                        AppUtils.logHeadlessInfo(
                            String.format(
                                "Already impressed experiment %s ? : %s",
                                this.experimentalPayload.I(),
                                resultAsBool
                            )
                        )
                    }
                }
            }
        }
    }
}
