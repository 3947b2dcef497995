/*
 * Builds the expecting activity under Robolectric and checks that its fragment, found under the
 * tag "k", reports the user's radio choice to whatever listener it holds. The activity is the
 * listener at start. The test then swaps in a recorder, so each click's answer lands in a list in
 * click order.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.widget.RadioButton
import com.alsabex.selfcare.noncircles.ui.fragment.OnboardingExpectingFragment
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Onboarding for non-telco users opens on what they expect; each answer is handed on. */
@RunWith(RobolectricTestRunner::class)
class NCLOnboardingExpectingActivityTest {

    @Test
    fun theExpectingScreenOpensAndHandsOnWhetherTheUserWantsMoreThanLifestyle() {
        val activity = Robolectric.buildActivity(NCLOnboardingExpectingActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("k") as OnboardingExpectingFragment
        // This is checked before the swap, since the replacement below would hide the listener the
        // activity set.
        assertSame(activity, fragment.listener)
        val answers = mutableListOf<Boolean>()
        fragment.listener = object : OnboardingExpectingFragment.OnExpectingChangeListener {
            override fun onExpectingChanged(hasMobileLifeStyle: Boolean) {
                answers += hasMobileLifeStyle
            }
        }
        // Telco plans answers true and latest lifestyle answers false, so the two clicks give
        // [true, false].
        activity.findViewById<RadioButton>(R.id.rbTelcoPlans).performClick()
        activity.findViewById<RadioButton>(R.id.rbLatestLifeStyle).performClick()
        assertEquals(listOf(true, false), answers)
    }
}
