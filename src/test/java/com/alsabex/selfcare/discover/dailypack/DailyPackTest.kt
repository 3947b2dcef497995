/*
 * Starts the main activity through the Backend rule, opens the daily-pack link and reads the texts
 * of the fragment tagged DailyPackFragment. Each test registers the dashboard reply before the
 * activity starts, so the first load finds it. backend.request(path) gives the request made to
 * that path. The screen's texts are polled with waitFor because they appear after open returns.
 */
package com.alsabex.selfcare.discover.dailypack

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The daily-pack link (discover-daily-pack, routed to discover/dailypack) shows the week's pack from the server; today's locked reward is revealed and redeemed with a tap. */
@RunWith(RobolectricTestRunner::class)
class DailyPackTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theDailyPackLinkShowsTheWeeksRewards() {
        backend.reply("/api/v3/discover/weeklypackdashboard", """{"code": 0, "result": {"title": "Week 12",
            "loginStreak": {"title": "Streak", "current": 3, "target": 7},
            "redemptionsHistory": [{"id": "d1", "header": "MON", "sub_header": "Day 1", "isActive": true,
            "status": "locked", "category": "reward", "title": "1GB data", "image": "i.png"}]}}""")
        val main = backend.startMain()
        main.open("selfcare://discover-daily-pack")
        backend.request("/api/v3/discover/weeklypackdashboard")
        val screen = main.supportFragmentManager.findFragmentByTag("DailyPackFragment")!!.requireView()
        // The locked, active item shows "Tap to reveal" instead of its title until it is tapped.
        waitFor { "Tap to reveal" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Week 12", "Tap to reveal")))

        // The item is found in whichever RecyclerView uses DailyPackChildAdapter. Position 0 holds
        // the only item, d1.
        val today = screen.allViews().filterIsInstance<RecyclerView>().first { it.adapter is DailyPackChildAdapter }
        today.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap sends a PUT to d1's redeem path, and the title "1GB data" then replaces the
        // hidden text.
        assertEquals("PUT", backend.request("/api/v3/discover/dailypacks/d1/redeem").method)
        waitFor { "1GB data" in screen.texts() }
        assertTrue("1GB data" in screen.texts())
    }

    @Test
    fun componentsOfAnUnknownStyleOrWithNoActionsLeaveTheListShown() {
        backend.reply("/api/v3/discover/weeklypackdashboard", """{"code": 0, "result": {"title": "Week 12", "components": [
            {"type": "event", "style": "small", "layout": "row", "title": "Nearby"},
            {"type": "event", "style": "big", "layout": "row", "title": "This week's events", "actions": []}]}}""")
        val main = backend.startMain()
        main.open("selfcare://discover-daily-pack")
        // Looked up again on every poll because the fragment and its view may not exist yet. The
        // small-style component and the empty actions list do not stop the big component's title
        // from showing.
        val screen = { main.supportFragmentManager.findFragmentByTag("DailyPackFragment")?.view }
        waitFor { screen()?.texts()?.contains("This week's events") == true }
        assertTrue(screen()!!.texts().contains("This week's events"))
    }
}
