/*
 * Checks the intro screen, SplashAnimationActivity, under Robolectric. Its pager holds one page
 * per getstarted_titles entry and starts on the first page. The buy-plan button opens the
 * RegistrationScreen alias with NAV_BUY_PLAN set and finishes the intro. With notifications off,
 * the intro requests POST_NOTIFICATIONS, and the last page's get-started button also opens
 * registration and finishes it.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.view.View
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
        // mPages is the pager's own page list, and its size must equal the number of titles.
        assertEquals(titles.size, pager.mPages.size)
        assertEquals(0, pager.currentItem)

        activity.findViewById<Button>(R.id.bBuyMobilePlan).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started component names the activity alias, so the check compares that string and
        // not a class.
        assertEquals("com.alsabex.selfcare.RegistrationScreen", next.component?.className)
        assertTrue(next.getBooleanExtra("NAV_BUY_PLAN", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theIntroAsksForNotificationsAndItsLastPageGetsStarted() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications are switched off before the activity is built, so setup finds them off and
        // asks for the permission.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(SplashAnimationActivity::class.java).setup().get()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())

        val pager = activity.findViewById<HorizontalPager>(R.id.horizontal_viewpager)
        // Moving to the last index and idling the main looper lets the pager lay out that page
        // before it is searched.
        pager.currentItem = pager.mPages.size - 1
        shadowOf(Looper.getMainLooper()).idle()
        // Only the last page shows intro_footer, so single() finds it and fails if none or several
        // do.
        val lastPage = (0 until pager.childCount).map { pager.getChildAt(it) }
            .single { it.findViewById<View>(R.id.intro_footer).visibility == View.VISIBLE }
        lastPage.findViewById<Button>(R.id.get_started_layout_button).performClick()
        assertEquals("com.alsabex.selfcare.RegistrationScreen", shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
