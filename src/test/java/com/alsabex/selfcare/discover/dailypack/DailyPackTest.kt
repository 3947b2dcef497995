package com.alsabex.selfcare.discover.dailypack

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** U41: the daily-pack link (discover-daily-pack, routed to discover/dailypack) shows the week's pack and today's reward from the server. */
@RunWith(RobolectricTestRunner::class)
class DailyPackTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theDailyPackLinkShowsTheWeeksRewards() {
        backend.reply("/api/v3/discover/weeklypackdashboard", """{"code": 0, "result": {"title": "Week 12",
            "loginStreak": {"title": "Streak", "current": 3, "target": 7},
            "redemptionsHistory": [{"id": "d1", "header": "MON", "sub_header": "Day 1", "isActive": true,
            "status": "unlocked", "category": "reward", "title": "1GB data", "image": "i.png"}]}}""")
        val main = backend.startMain()
        main.open("selfcare://discover-daily-pack")
        backend.request("/api/v3/discover/weeklypackdashboard")
        val screen = main.supportFragmentManager.findFragmentByTag("DailyPackFragment")!!.requireView()
        waitFor { "1GB data" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Week 12", "1GB data")))
    }
}
