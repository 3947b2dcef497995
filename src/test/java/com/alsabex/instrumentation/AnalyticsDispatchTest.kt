package com.alsabex.instrumentation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open

/** The events the app's screens log as the user opens them go through the clickstream to the server setting, in one batch. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsDispatchTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theOpenedScreensEventsArePostedToTheServerInOneBatch() {
        val main = backend.startMain()
        main.open("selfcare://bills")
        main.open("selfcare://settings")
        main.open("selfcare://help")

        val sent = backend.request("/clickstream/v2/events")
        assertEquals("POST", sent.method)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("""{"name":"viewLoaded","properties":{"identifier":"dashboard_ncl""""))
        assertTrue(body, body.contains("""{"name":"viewLoaded","properties":{"identifier":"bills_page""""))
        assertTrue(body, body.contains(""""userId":"user-1""""))
    }
}
