/*
 * Checks how the home screen renders quilt dashboard pages and the pull-to-refresh path. The first
 * test stubs a usage card and reads its text from the window's decor view. It then re-stubs the
 * dashboard, fires the refresh listener directly, and expects the new page and two dashboard
 * requests. The second test opens a generic page link and the plan-usage link and finds their
 * content in BaseQuiltFrag and PlanUsageBottomSheetFragment.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** A signed-in user's home shows the plan usage the server's dashboard page describes. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {
    @get:Rule
    val backend = Backend()

    /**
     * Builds a minimal page with one list widget headed by title and holding a single tile-button;
     * title and tile are placed into the JSON unescaped, so they must not contain quotes or
     * backslashes.
     */
    private fun page(title: String, tile: String) = """{"widgets": [{"type": "list", "header": {"title": "$title"},
            "components": [{"type": "tile-button", "data": {"title": "$tile"}}]}], "page_widgets": []}"""

    @Test
    fun theHomeShowsTheDashboardPageAndAPullFetchesItAgain() {
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "user-base-card", "components": [{"type": "user-base-card-usage",
            "data": {"detailsButton": {"title": "12.5 GB left"}}}]}], "page_widgets": []}""")
        val main = backend.startMain()
        backend.request("/quilt/page/dashboard")
        val home = main.window.decorView
        waitFor { "12.5 GB left" in home.texts() }
        assertTrue(home.texts().contains("12.5 GB left"))

        // a pull to refresh asks the server again and shows its new page
        backend.reply("/quilt/page/dashboard", page("Your plan", "9.8 GB left"))
        // The new reply is stubbed before the refresh so the second request gets it.
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection and onRefresh is called directly instead of simulating a drag.
        val pull = home.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { "9.8 GB left" in home.texts() }
        assertTrue(home.texts().containsAll(listOf("Your plan", "9.8 GB left")))
        // Two requests: one for the launch load and one for the refresh.
        assertEquals(2, backend.sent.count { it.path == "/quilt/page/dashboard" })
    }

    @Test
    fun thePageAndPlanUsageLinksShowTheServersPages() {
        backend.reply("/quilt/page/roaming-packs", page("Roaming", "Asia pack"))
        backend.reply("/quilt/page/user-plan-details", page("Plan usage", "Calls 20 min"))
        val main = backend.startMain()
        main.open("selfcare://page?page_id=roaming-packs")
        backend.request("/quilt/page/roaming-packs")
        val page = main.supportFragmentManager.findFragmentByTag("BaseQuiltFrag")!!.requireView()
        waitFor { "Asia pack" in page.texts() }
        assertTrue(page.texts().contains("Roaming"))

        main.open("selfcare://plan-usage")
        backend.request("/quilt/page/user-plan-details")
        val sheet = main.supportFragmentManager.findFragmentByTag("PlanUsageBottomSheetFragment") as PlanUsageBottomSheetFragment
        // The sheet draws in its dialog's own window, not the activity's, so texts are read from
        // that dialog window's decor view.
        waitFor { "Calls 20 min" in sheet.requireDialog().window!!.decorView.texts() }
        assertTrue(sheet.requireDialog().window!!.decorView.texts().contains("Plan usage"))
    }
}
