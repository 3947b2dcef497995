/*
 * Opens two order deep links in a started MainActivity and checks that a text from each stubbed
 * reply appears under root_container. For telco orders that text is a quilt tile-status-card's
 * status; for ticket orders it is an upcoming event's display date. The shown helper starts the
 * app, opens the link and waits for the text.
 */
package com.alsabex.selfcare.v2.profile.orderhistory

import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The order-history link shows the telco orders' quilt page, the discover-orders link the ticket orders. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theOrderHistoryLinkShowsTheTelcoOrders() {
        backend.reply("/quilt/page/order-history", """{"widgets": [{"type": "list", "components": [{"type": "tile-status-card",
            "data": {"order_id": "A-17", "order_status": "success", "status": "Delivered", "products": []}}]}], "page_widgets": []}""")
        assertTrue(shown("order-history", "Delivered"))
        // Also checks that the shown page was actually requested from this path.
        backend.request("/quilt/page/order-history")
    }

    @Test
    fun theDiscoverOrdersLinkShowsTheTicketOrders() {
        backend.reply("/api/v3/discover/soltavia/orders", """{"past_events": [], "upcoming_events": [{"event_id": "e1",
            "event_title": "Jazz night", "event_display_date": "1 May"}]}""")
        assertTrue(shown("discover-orders", "1 May"))
        backend.request("/api/v3/discover/soltavia/orders")
    }

    /**
     * Returns whether the text is present after the wait, so the caller's assertTrue fails if it
     * never appeared.
     */
    private fun shown(link: String, text: String): Boolean {
        val main = backend.startMain()
        main.open("selfcare://$link")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { text in screen.texts() }
        return text in screen.texts()
    }
}
