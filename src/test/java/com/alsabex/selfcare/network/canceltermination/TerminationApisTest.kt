/*
 * Runs TerminationApis over a MockBackend service wrapped in GatewayHolder, with callbacks that
 * store their results in local variables. The first reply has five rewards, one of them without a
 * title. The offer keeps r1, r3 and r4, leaving out the untitled r2 and stopping after three. The
 * second reply's code of -1 reaches the success callback as false, not the error callback.
 */
package com.alsabex.selfcare.network.canceltermination

import org.junit.Rule
import testsupport.MockBackend
import com.alsabex.selfcare.core.repository.GatewayHolder
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promotion.RewardsItem
import termination.CancelTerminateRequest

/**
 * Cancel a pending termination: the retention screen offers at most three complete rewards,
 * and keeping the line sends the perk taken; a negative code is a refusal.
 */
@RunWith(RobolectricTestRunner::class)
class TerminationApisTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun retentionOffersThreeCompleteRewardsThenKeepsTheLine() {
        val apis = TerminationApis(GatewayHolder(backend.api(CancelTerminationApiService::class.java)))
        server.enqueue(MockResponse().setBody("""{"code": 0, "result": {"header": "Stay with us", "rewards": [
            {"id": "r1", "title": "Data"}, {"id": "r2"}, {"id": "r3", "title": "Calls"},
            {"id": "r4", "title": "Pass"}, {"id": "r5", "title": "Coupon"}]}}"""))
        var offer: Pair<List<RewardsItem>?, String?>? = null

        // A full server URL is passed rather than a path. The failure callback rethrows so that
        // any error fails the test. The results are asserted right after the call returns.
        apis.fetchScreenData(server.url("/retention/screen?id=7").toString(), { offer = it }, { throw it })

        assertEquals("/retention/screen?id=7", server.takeRequest().path)
        // Trace: r1 is kept, r2 is dropped for its missing title, r3 and r4 are kept, and r5 is
        // past the three-reward limit.
        assertEquals(listOf("r1", "r3", "r4"), offer!!.first!!.map { it.id })
        assertEquals("Stay with us", offer!!.second)

        server.enqueue(MockResponse().setBody("""{"code": -1, "title": "Not kept"}"""))
        var kept: Boolean? = null
        // The second constructor argument is the reward id, and it is sent as "perk".
        apis.cancelTerminate(CancelTerminateRequest(true, "r3", "Calls"), { ok, _ -> kept = ok }, { throw it })
        val request = server.takeRequest().body.readUtf8()
        assertTrue(request, request.contains("\"perk\":\"r3\""))
        // A negative code is a refusal, so ok is false even though the HTTP reply succeeded.
        assertEquals(false, kept)
    }
}
