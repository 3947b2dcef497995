/*
 * Calls DelightDialogHelper.showRatingDialog with different stored dates and a remote config with
 * its enabled flag switched. The config requires 3 days since registration and 7 days after a
 * "cross" close. The tests step the stored dates across these limits on one shared preferences
 * object, so the order of the steps matters.
 */
package com.alsabex.selfcare.ui.dialog.delight

import androidx.fragment.app.FragmentActivity
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rating prompt's gate: the remote "delight_dialog" config against the stored dates. */
@RunWith(RobolectricTestRunner::class)
class DelightDialogHelperTest {
    private val app = RuntimeEnvironment.getApplication() as AmApplication
    private val prefs = UserPreferences(app)
    /**
     * One day in milliseconds, used to move stored dates back.
     */
    private val day = 86_400_000L
    /**
     * %s takes the enabled flag. Each action's delay is in days.
     */
    private val config = """{"enabled":%s,"daysAfterRegistration":3,
        "actions":[{"action":"none","delay":0},{"action":"cross","delay":7}]}"""

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Whether the helper shows the dialog; the dialog's transaction is left pending. */
    private fun shows(enabled: Boolean = true): Boolean {
        // The defaults are reset on every call, so the flag takes effect per call.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("delight_dialog" to config.format(enabled)))
        return DelightDialogHelper(prefs).showRatingDialog(activity.supportFragmentManager, "IntlBillFragment", true, false)
    }

    private fun daysAgo(days: Int) = System.currentTimeMillis() - days * day

    @Test
    fun itWaitsForTheRegistrationAgeThenForTheDelayOfTheLastDismissal() {
        // 2 days is under the 3-day registration wait.
        prefs.putLong("registration_otp_received_on", daysAgo(2))
        assertFalse(shows())

        // 5 days passes the wait, and nothing has been shown yet.
        prefs.putLong("registration_otp_received_on", daysAgo(5))
        assertTrue(shows())

        // After a "cross" close the 7-day delay counts from the last shown date. 2 days is too
        // soon and 8 days passes.
        prefs.putString("delight_dialog_last_termination_action", "cross", true)
        prefs.putLong("delight_dialog_last_shown_date", daysAgo(2))
        assertFalse(shows())
        prefs.putLong("delight_dialog_last_shown_date", daysAgo(8))
        assertTrue(shows())
    }

    @Test
    fun aDisabledConfigNeverShowsIt() {
        prefs.putLong("registration_otp_received_on", daysAgo(30))
        // Even 30 days after registration, a disabled config shows nothing.
        assertFalse(shows(enabled = false))
    }
}
