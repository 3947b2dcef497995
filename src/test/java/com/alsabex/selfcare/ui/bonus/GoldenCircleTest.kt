/*
 * Drives the golden-circle deep link against canned server replies. The first test waits for the
 * add-ons list and the purchase button, then buys. It checks the form body sent, shows the success
 * dialog from the intent the app started, and taps the first add-on row. The second test leaves
 * out addonDetails and checks that no Rx error escapes and the purchase button stays hidden.
 */
package com.alsabex.selfcare.ui.bonus

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.kddi.kdla.jp.R
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open
import testsupport.shown
import testsupport.texts
import testsupport.waitFor

/**
 * The golden-circle link shows the server's affected add-ons and its purchase button; the
 * purchase subscribes to the server's add-on, its success dialog shows, and a member's tap on an
 * add-on row opens the row's link; with no add-on from the server, the add-ons show with no
 * purchase button.
 */
@RunWith(RobolectricTestRunner::class)
class GoldenCircleTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theGoldenCircleIsBoughtAndItsAddonsOpen() {
        // addonDetails supplies the id that the purchase sends. The single affected add-on's
        // deeplink points at the bonus screen.
        backend.reply("/golden/circle/details/get", """{"addonDetails": {"id": "gc1", "title": "Golden Circle"},
            "affectedAddonDetails": [{"title": "Roaming Pass", "deeplink": "selfcare://bonus"}]}""")
        backend.reply("/user/plan/details/get", """{"basic_plan": {}, "addons_subscribed": {}}""")
        // An empty list of general add-ons, so no add-on is taken to be subscribed already.
        backend.reply("/general/addon/get", "[]")
        backend.reply("/general/addon/set", """{"status": 0}""")
        val main = backend.startMain()
        main.open("selfcare://goldencircle")
        val screen = { main.supportFragmentManager.findFragmentByTag(CirclesFirstFragment::class.java.name)?.view }
        val purchase = { screen()?.findViewById<View>(R.id.circles_first_fragment_purchase) }
        // The test waits for both the button and the list text, since they can appear at different
        // times.
        waitFor { purchase()?.isShown == true && screen()!!.texts().contains("Roaming Pass") }
        assertTrue(screen()!!.texts().contains("Roaming Pass"))

        purchase()!!.performClick()
        // The purchase posts a form body built from the addonDetails id and the subscribe action.
        assertEquals("id=gc1&action=subscribe", backend.request("/general/addon/set").body.readUtf8())
        // The success dialog is a separate activity that Robolectric only records as a started
        // intent. The test waits for that intent and builds the activity from it.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val dialog = Robolectric.buildActivity(CommonActionDialog::class.java, shadowOf(main).nextStartedActivity).shown()
        assertTrue(dialog.window.decorView.texts().contains("Welcome to the Golden Circle"))

        val list = screen()!!.findViewById<RecyclerView>(R.id.circles_first_fragment_list)
        waitFor { list.childCount > 0 }
        list.getChildAt(0).performClick()
        // Opening the row's deeplink takes CirclesFirstFragment out of view. The test accepts
        // either its removal (null) or its being hidden.
        waitFor { main.supportFragmentManager.findFragmentByTag(CirclesFirstFragment::class.java.name)?.isVisible != true }
        assertTrue(main.supportFragmentManager.fragments.any { it.isVisible && it !is CirclesFirstFragment })
    }

    @Test
    fun aGoldenCircleWithNoAddonShowsItsAddonsWithNoPurchase() {
        // There is no addonDetails here, so there is nothing to buy.
        backend.reply("/golden/circle/details/get", """{"affectedAddonDetails": [{"title": "Roaming Pass"}]}""")
        backend.reply("/user/plan/details/get", """{"basic_plan": {}, "addons_subscribed": {}}""")
        backend.reply("/general/addon/get", "[]")
        val errors = ArrayList<Throwable>()
        // Rx errors are collected instead of going to the default handler, so an error on the path
        // with no add-on is caught by the assertion below.
        RxJavaPlugins.setErrorHandler { errors += it }
        val main = backend.startMain()
        main.open("selfcare://goldencircle")
        val screen = { main.supportFragmentManager.findFragmentByTag(CirclesFirstFragment::class.java.name)?.view }
        waitFor { screen()?.texts()?.contains("Roaming Pass") == true }
        // The handler is reset before asserting, so a failure does not leave the collector
        // installed for later tests.
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), errors)
        assertFalse(screen()!!.findViewById<View>(R.id.circles_first_fragment_purchase).isShown)
    }
}
