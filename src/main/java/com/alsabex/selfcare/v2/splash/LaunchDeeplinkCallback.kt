/*
 * Receives Branch's session result for LaunchActivity and builds the intent the splash screen
 * forwards to. For registered users (homeRoute) ApiConfig prepares the intent. If
 * checkCircleAccount is set and the nonCircles flag is off, an error dialog is shown instead and
 * nothing is forwarded. Other users go to SplashAnimationActivity. A valid deeplink is attached
 * and its fields saved, the launch intent's extras, action and data are copied, and the result is
 * stored in pendingIntent before proceedAfterSplash runs.
 */
package com.alsabex.selfcare.v2.splash

import android.content.Intent
import analytics.AnalyticsTracker
import analytics.EventTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkHandler
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject
import config.ApiConfig

class LaunchDeeplinkCallback(val activity: LaunchActivity, val homeRoute: Boolean, val checkCircleAccount: Boolean) : Branch.BranchReferralInitListener {

    override fun onInitFinished(deeplinkJson: JSONObject?, error: BranchError?) {
        // The tap is logged before the activity check, so it is counted even when the activity is
        // no longer active.
        if ("action_generic_text" == activity.intent.action) {
            // Log the tapped push notification to analytics
            pushNotificationTapped()
        }

        // Do not proceed if activity is no longer active
        activity.takeUnless(LaunchActivity::isActive)?.run { return }

        AnalyticsTracker.log(
            "4e053794-3912-4a79-ba43-e007f91a826e",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )

        val intent = if (homeRoute) {
            // This return leaves pendingIntent null, so the splash stays behind the cancelable
            // dialog and never forwards.
            if (checkCircleAccount && !activity.featureFlags.nonCircles()) {
                DialogHelper.showResDialog(
                    R.string.dialog_error_title_non_circle,
                    activity,
                    R.string.dialog_error_message_non_circle
                ).apply { setCancelable(true) }.show()
                return
            }
            Intent().apply {
                ApiConfig.prepareIntent(
                    activity,
                    this,
                    activity.appPreferences.needsTelcoSetup()
                )
            }
        } else {
            Intent(activity, SplashAnimationActivity::class.java)
        }
        // Unparsable or invalid deeplinks are ignored. Empty fields are not written, so a
        // productId of "" leaves product_id at the null stored by onCreate.
        deeplinkJson?.let { json ->
            DeeplinkHandler.parseDeeplink(json)?.takeIf { it.isValid }?.also { data ->
                intent.putExtra("deeplink_data_key", data)
                with(activity.appPreferences) {
                    data.productId?.takeUnless { it.isEmpty() }?.also {
                        putString(
                            "product_id",
                            it
                        )
                    }
                    data.linkType?.takeUnless { it.isEmpty() }?.also {
                        putString(
                            "link_type",
                            it
                        )
                    }
                    data.source?.takeUnless { it.isEmpty() }?.also {
                        putString(
                            "source",
                            it
                        )
                    }
                }
            }
        }
        // putExtras runs after the deeplink extra, so a launch extra with the same key replaces
        // it.
        activity.intent.extras?.also(intent::putExtras)
        intent.action = activity.intent.action
        // Only the home route carries the launch URI onward.
        activity.intent.data?.also { if (homeRoute) intent.data = it }
        activity.pendingIntent = intent
        // If the animation is still running, this returns at once and the animation's end listener
        // forwards later.
        activity.proceedAfterSplash()
    }

    /**
     * Tracks the tapped device notification with its title.
     */
    private fun pushNotificationTapped() {
        // Missing extras or a missing title both give an empty string.
        val notification = activity.intent.extras?.getString("title", "").orEmpty()
        EventTracker.trackEvent(
            "pushNotificationTapped",
            "Notification", "Device Notification",
            notification,
            0
        )
    }
}
