/*
 * Decides whether the in-app rating prompt may appear and shows it as a DelightRatingDialog
 * fragment. The remote config entry under key delight_dialog supplies three things: an enabled
 * flag, a minimum account age in days, and a list of actions, each with a delay in days.
 * shouldShowDialog checks these against the registration time, the last shown time and the last
 * end action, which the dialog writes to UserPreferences. showRatingDialog runs that check,
 * replaces any dialog already under the same tag and passes the response to the new dialog as
 * arguments.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.annotations.Config
import com.alsabex.selfcare.ui.dialog.delight.pojo.FireBaseResponse
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import crash.CrashReporter
import logging.AppLogger
import app.user.UserPreferences
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Its dialog is shown with enabled set to true and forceHide set to false.
 */
class DelightDialogHelper(val userPrefs: UserPreferences) {
    private val remoteConfig = lazy { FirebaseHelper.create(DelightConfig::class.java) }
    private val featureFlags = FeatureFlags.getInstance()

    private fun shouldShowDialog(response: FireBaseResponse): Boolean {
        // Check exit conditions
        val metadata = response.enabled ?: return false

        if (!metadata) return false

        val dialogRequirements = response.actions?.toMutableList() ?: return false

        if (dialogRequirements.isEmpty()) return false

        // Return early if registration date does NOT meet our requirements
        val registrationAge = response.daysAfterRegistration ?: return false

        val registrationDate = userPrefs.getLong("registration_otp_received_on")
        // Counts whole days since registration, truncated: 71 hours (255600 seconds) counts as 2
        // days.
        val registrationDays = TimeUnit.SECONDS.toDays(
            Duration.between(Instant.ofEpochMilli(registrationDate), Instant.ofEpochMilli(Instant.now().toEpochMilli())).seconds
        )

        // A requirement of 7 days with 2 days elapsed returns false; equal values pass.
        if (registrationAge.toLong() > registrationDays) {
            return false
        }

        // Pull last dialog action from user preferences
        val dialogTime = userPrefs.getLong("delight_dialog_last_shown_date")

        // Picks the action entry whose delay applies. A time of 0 means the prompt was never
        // shown, so "none" is used. A blank stored action after an earlier showing counts as
        // "submit_rating". A stored action that is not in the config list falls back to "none".
        val lastAction = userPrefs.getString("delight_dialog_last_termination_action").let {
            when {
                dialogTime == 0L -> "none"
                MiscUtils.isBlank(it) && dialogTime > 0 -> "submit_rating"
                else -> dialogRequirements.find { r -> r.action == it }?.let { _ -> it } ?: "none"
            }
        }

        // Compute the time delay requirement for this action
        val timeDelay = dialogRequirements
            .find { it.action == lastAction }
            ?.delay ?: -1L

        // Compute the time since the last shown
        val integralElapsed = TimeUnit.SECONDS.toDays(
            Duration.between(Instant.ofEpochMilli(dialogTime), Instant.ofEpochMilli(Instant.now().toEpochMilli())).seconds
        )

        // With no entry for lastAction the delay is -1 and the prompt is blocked, so the first
        // showing needs a "none" entry in the config. Example: a last end of "cross" with delay
        // 14, shown 10 days ago, gives 10 < 14 and returns false.
        if (timeDelay < 0 || integralElapsed < timeDelay) {
            return false
        }

        // All the requirements have been met
        // and it is okay to show this dialog to the user
        return true
    }

    fun showRatingDialog(manager: FragmentManager, title: String, enabled: Boolean, forceHide: Boolean): Boolean {
        try {
            var appLanguage = Locale.getDefault().language

            val response = remoteConfig.value.getDialogResponse()

            // The feature flag skips every timing rule but still needs a non-null response.
            if (response != null && (featureFlags.alwaysShowRatingDialog() || shouldShowDialog(response))) {
                val delightDialog = manager.findFragmentByTag("DelightRatingDialog")
                if (delightDialog is DelightRatingDialog) {
                    delightDialog.dismissAllowingStateLoss()
                }

                // prepareForDisplay runs only when forceHide is false; the dialog is shown either
                // way.
                if (!forceHide) {
                    response.prepareForDisplay()
                }

                val dialog = DelightRatingDialog()

                dialog.arguments = Bundle().apply {
                    putString("action", title)
                    putBoolean("enabled", enabled)
                    putParcelable("data", response)
                }

                dialog.show(manager, "DelightRatingDialog")
                return true
            }

        } catch (e: Exception) {
            // Any failure, including the config read, is logged and reported, and the method
            // returns false.
            AppLogger.tag("DelightDialogHelper").log(e.localizedMessage)

            CrashReporter.getInstance()
                .recordException(e)
        }

        return false
    }

    /**
     * On a back-stack change: when the screen now on top is one that asks for a rating
     * (rateFragmentNames), the rating dialog is offered for it, under the same checks as on back.
     */
    fun checkAndShowMapAddedBubble(manager: FragmentManager, activity: Activity) {
        // Showing a fragment after state is saved throws, and an empty back stack has no top entry
        // to read.
        if (activity.isFinishing || manager.isStateSaved || manager.backStackEntryCount == 0) return
        val top = manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name ?: return
        if (top in rateFragmentNames) showRatingDialog(manager, top, true, false)
    }

    private interface DelightConfig {
        @Config(key = "delight_dialog")
        fun getDialogResponse(): FireBaseResponse?
    }

    companion object {
        val rateFragmentNames = arrayOf(
            "NotificationFragment2",
            "IntlBillFragment"
        )

        val fragmentNames = arrayOf(
            "NotificationFragment2",
            "IntlProfileFragment",
            "IntlBillFragment",
            "UnlimitedRolloverFragment",
            "PromoCodeFragment",
            "ReferralsFragment",
            "CountryFragment2",
            "CustomizePlanFragment",
            "BadgesFragment",
            "VoucherDetailFragment"
        )
    }
}
