/*
 * Drives the non-telco onboarding from its expecting screen through to the dashboard: a radio
 * click switches the screen to the first choice, and Continue starts MainActivity. Robolectric's
 * application shadow records each started activity, so the test reads the next one instead of
 * running it.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.alsabex.selfcare.AmApplication
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Discover onboarding for non-telco users: the expecting screen, then the choice it leads to. */
@RunWith(RobolectricTestRunner::class)
class NonTelcoOnboardingTest {
    @Test
    fun choosingTelcoPlansShowsThatChoiceAndContinueOpensTheDashboard() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        val activity = Robolectric.buildActivity(NCLOnboardingExpectingActivity::class.java,
            Intent(app, NCLOnboardingExpectingActivity::class.java)).setup().get()

        activity.findViewById<RadioButton>(R.id.rbTelcoPlans).performClick()
        // Runs work queued on the main looper, so the choice screen is in place before its title
        // is read.
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.onboarding_user_choice1_screen_title),
            activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        activity.findViewById<TextView>(R.id.btnContinue).performClick()
        val next = shadowOf(app).nextStartedActivity
        // The class is compared by name, so the test needs no import of MainActivity. The extra
        // defaults to false, so the check passes only when the flag was set.
        assertEquals("com.alsabex.selfcare.v2.main.MainActivity", next.component?.className)
        assertTrue(next.getBooleanExtra("IS_FROM_ONBOARDING_CHOICE", false))
    }
}
