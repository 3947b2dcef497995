/*
 * Checks DiscoverOrderHistoryViewModel against the Discover API bound to the mock server. A
 * refresh must send one request for the orders and map the reply into historyData, and hasLoaded
 * must then be true.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import org.junit.Rule
import testsupport.MockBackend
import app.discover.api.DiscoverApi
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Discover ticket orders: a refresh loads soltavia/orders into the screen's data. */
@RunWith(RobolectricTestRunner::class)
class DiscoverOrderHistoryViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun refreshShowsThePastAndUpcomingOrders() {
        val api = backend.api(DiscoverApi::class.java)
        // The reply is queued before the view model is built, so the first request it makes,
        // whenever it makes it, gets this reply.
        server.enqueue(MockResponse().setBody("""{"past_events": [{"event_id": "e1", "event_title": "Jazz night",
            "event_date": "2024-05-01T10:00:00Z", "event_display_date": "1 May", "purchase_date": "2024-04-01"}],
            "upcoming_events": []}"""))
        val viewModel = DiscoverOrderHistoryViewModel(api)
        viewModel.onRefreshData()
        assertEquals("/api/v3/discover/soltavia/orders", server.takeRequest().path)
        // The reply has one past event and no upcoming ones, so single also proves no other past
        // event appeared.
        assertEquals("Jazz night", viewModel.historyData.value!!.pastEvents.single().eventTitle)
        assertEquals(true, viewModel.hasLoaded.value)
    }
}
