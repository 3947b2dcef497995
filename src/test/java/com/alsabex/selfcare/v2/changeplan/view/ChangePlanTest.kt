/*
 * Serves the plan-upgrade page with one tile whose action deep-links to the details of plan "p40".
 * The test opens the page through onNavigate and idles the main looper for 500 ms after each step,
 * since navigation and drawing are posted. Tapping the plan must request the details page with
 * plan_id=p40 and add PlanDetailsFragment.
 */
package com.alsabex.selfcare.v2.changeplan.view

import android.view.View
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.allViews

/** The plan-upgrade link lists the plans the server offers; a plan tapped opens its details. */
@RunWith(RobolectricTestRunner::class)
class ChangePlanTest {
    @get:Rule val backend = Backend()

    @Test
    fun aPlanFromThePlanUpgradeLinkOpensItsDetails() {
        backend.reply("/quilt/page/plan-upgrade", """{"widgets":[{"type":"list","header":{"title":"Change your plan"},"components":[{"type":"tile-button","data":{"title":"Plan 40GB"},"action":{"type":"deeplink","data":{"deeplink":{"link":"selfcare://plan-upgrade-details?plan_id=p40"}}}}]}],"page_widgets":[]}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://plan-upgrade", null)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The list page must have been requested before its fragment is looked up.
        backend.request("/quilt/page/plan-upgrade")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val screen = main.supportFragmentManager.findFragmentByTag("PlanListFragment")!!.requireView()
        // The server's plan is listed; tapped, its details open for it
        val plan = screen.allViews().firstOrNull { it is TextView && it.text == "Plan 40GB" }!!
        // Clicks the first view that has a click listener, starting from the title and going up
        // its parents.
        generateSequence(plan) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // plan_id comes from the tile's deeplink query "plan_id=p40".
        assertEquals("p40", backend.request("/quilt/page/plan-upgrade-details").requestUrl!!.queryParameter("plan_id"))
        assertTrue(main.supportFragmentManager.findFragmentByTag("PlanDetailsFragment") != null)
    }
}
