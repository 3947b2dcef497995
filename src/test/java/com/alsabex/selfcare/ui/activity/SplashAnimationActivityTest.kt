package com.alsabex.selfcare.ui.activity

import android.widget.Button
import com.alsabex.selfcare.ui.widget.HorizontalPager
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashAnimationActivityTest {

    @Test
    fun theIntroHasAPageATitleAndBuyingAPlanOpensRegistration() {
        val controller = Robolectric.buildActivity(SplashAnimationActivity::class.java).setup()
        val activity = controller.get()
        val titles = activity.resources.getStringArray(R.array.getstarted_titles)
        val pager = activity.findViewById<HorizontalPager>(R.id.horizontal_viewpager)
        assertEquals(titles.size, pager.mPages.size)
        assertEquals(0, pager.currentItem)

        activity.findViewById<Button>(R.id.bBuyMobilePlan).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.alsabex.selfcare.RegistrationScreen", next.component?.className)
        assertTrue(next.getBooleanExtra("NAV_BUY_PLAN", false))
        assertTrue(activity.isFinishing)
    }
}
