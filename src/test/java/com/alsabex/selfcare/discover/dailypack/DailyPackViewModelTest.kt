/*
 * Runs DailyPackViewModel over a DiscoverRepository whose APIs come from the MockBackend rule,
 * with a session that answers null to every method. The tests enqueue each reply before the call
 * that uses it and read the view model's LiveData right after the call. One test walks loading,
 * viewing and redeeming the item d1. The other sends a 500 on load.
 */
package com.alsabex.selfcare.discover.dailypack

import app.discover.api.DiscoverApi
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.google.gson.Gson
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import testsupport.MockBackend

/** The daily pack: the week's pack from the server, and today's card viewed and redeemed. */
@RunWith(RobolectricTestRunner::class)
class DailyPackViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserSession::class.java)) { _, _, _ -> null } as UserSession
    private val viewModel = DailyPackViewModel(
        DiscoverRepository(backend.api(DiscoverApi::class.java), backend.api(UserApi::class.java), session, Gson()))

    @Test
    fun weeklyPackLoadsAndTodaysCardIsViewedThenRedeemed() {
        server.enqueue(MockResponse().setBody("""{"code": 0, "result": {"title": "Week 12",
            "loginStreak": {"title": "Streak", "current": 3, "target": 7},
            "redemptionsHistory": [{"id": "d1", "header": "MON", "sub_header": "Day 1", "isActive": true,
            "status": "locked", "category": "reward", "title": "1GB data", "image": "i.png"}]}}"""))
        viewModel.fetchWeeklyPackData()
        assertEquals("/api/v3/discover/weeklypackdashboard", server.takeRequest().path)
        // weeklyPackData holds the parsed result object, not the outer wrapper with its code.
        val pack = viewModel.weeklyPackData.value!!
        assertEquals("Week 12", pack.title)
        assertEquals("1GB data", pack.redemptionsHistory!!.single().title)

        server.enqueue(MockResponse())
        viewModel.viewDailyPackActiveItem("d1")
        val view = server.takeRequest()
        // Viewing today's card is sent as a PUT to d1's view path.
        assertEquals("PUT /api/v3/discover/dailypacks/d1/view", "${view.method} ${view.path}")

        server.enqueue(MockResponse())
        viewModel.redeemDailyPackReward("d1")
        assertEquals("/api/v3/discover/dailypacks/d1/redeem", server.takeRequest().path)
        // An empty 200 reply to the redeem leaves errorData unset.
        assertNull(viewModel.errorData.value)
    }

    @Test
    fun aFailedLoadReachesTheScreenAsAnErrorAndLeavesNoPack() {
        server.enqueue(MockResponse().setResponseCode(500))
        viewModel.fetchWeeklyPackData()
        // A 500 sets errorData, and weeklyPackData stays null rather than holding an empty pack.
        assertNotNull(viewModel.errorData.value)
        assertNull(viewModel.weeklyPackData.value)
    }
}
