/*
 * Checks the event booking view models against MockWebServer, which serves its queued replies in
 * order, one per request. EventBookConfirmationViewModel first posts the order built from the
 * chosen tickets, seat level and seat lists, then confirms it by the id the server returned. The
 * test reads each request the server took and the LiveData the view model sets. A refused or
 * unreadable reply leaves an error state and no id, so confirming sends nothing.
 * SelectEventSeatViewModel is checked for how it turns a chosen quantity index into a total.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia

import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.Fee
import com.alsabex.selfcare.noncircles.ui.soltavia.model.Price
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel.EventBookState
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel.PaymentStatus
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.google.gson.JsonParser
import java.math.BigDecimal
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import soltavia.SoltaviaApi
import org.junit.Rule
import testsupport.MockBackend

/** An event-ticket order is created with its tickets and seats, then confirmed, against a server the test runs. */
@RunWith(RobolectricTestRunner::class)
class EventBookConfirmationViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val api = backend.api(SoltaviaApi::class.java)
    /**
     * JUnit makes a new instance per test, so each test gets its own backend, server queue and
     * view model.
     */
    private val viewModel = EventBookConfirmationViewModel(api, RuntimeEnvironment.getApplication())
    /**
     * Builds an SGD price from a decimal string. Its formatted text is S$ followed by the value.
     */
    private fun sgd(value: String) = Price(BigDecimal(value), "SGD", "S$$value")
    /**
     * An adult ticket at 20.00 with one booking fee of 1.50 per ticket.
     */
    private val adult = EventTicketPrice("1", "ADULT", "Adult", sgd("20.00"), "1,2,3", listOf(Fee("BOOKING", sgd("1.50"))))
    /**
     * The level's second field, 31, is what the order sends as seat_section_id.
     */
    private val level = EventSeatMap.SeatSectionList.SeatLevel("L1", "31", "Stalls", "GA", "A", "#fff", "7", sgd("20.00"))

    /**
     * Orders two adult tickets for product 55 on that level, with seats 101 and 102 to book and
     * seat 9 to release; the last two arguments are null.
     */
    private fun order() = viewModel.submitOrder("55", linkedMapOf(adult to 2), level, "2024-05-01T20:00", arrayListOf(101L, 102L), arrayListOf(9L), null, null)

    @Test
    fun theOrderCarriesTicketsSeatsAndTotalsAndItsConfirmationSetsThePaymentStatus() {
        // Two replies are queued in call order: the first answers the order and gives id o1, the
        // second answers the confirmation.
        server.enqueue(MockResponse().setBody("""{"order_id": "o1", "payment_debit_response": {"success": true}}"""))
        server.enqueue(MockResponse().setBody("""{"status": "SUCCESS", "e_ticket_urls": ["http://localhost/t1.pdf"]}"""))
        order()
        val create = server.takeRequest()
        assertEquals("POST /orders", "${create.method} ${create.path}")
        val body = JsonParser.parseString(create.body.readUtf8()).asJsonObject
        val event = body.getAsJsonArray("event_details")[0].asJsonObject
        assertEquals(55L, event["product_id"].asLong)
        assertEquals(31L, event["seat_section_id"].asLong)
        assertEquals("[101,102]", event["seat_list"].toString())
        val ticket = event.getAsJsonArray("tickets")[0].asJsonObject
        assertEquals("ADULT", ticket["price_class_code"].asString)
        assertEquals(2, ticket["quantity"].asInt)
        // The total is 2 × 20.00 plus 2 × 1.50 in fees = 43.00. compareTo is used because
        // BigDecimal.equals also compares scale, where 43.0 and 43.00 differ.
        assertEquals(0, BigDecimal("43.0").compareTo(body.getAsJsonObject("total_amount")["amount"].asBigDecimal))
        // The seats to release go in their own object, apart from the event's seat list.
        assertEquals("[9]", body.getAsJsonObject("release_seats")["released_seat_list"].toString())
        // Loading is off again once the create call has come back.
        assertEquals(false, viewModel.getLoading().value)

        viewModel.confirmOrder()
        // The confirmation path uses the id o1 from the create reply.
        assertEquals("/orders/o1/_confirm", server.takeRequest().path)
        assertEquals(PaymentStatus.SUCCESS, viewModel.getPaymentStatus().value)
        assertEquals("http://localhost/t1.pdf", viewModel.paymentResult?.eTicketUrls?.single())
    }

    @Test
    fun ticketAmountsWithCentsAreSentExactly() {
        // A 400 is enough here, since only the sent body is checked.
        server.enqueue(MockResponse().setResponseCode(400))
        val child = EventTicketPrice("2", "CHILD", "Child", sgd("20.10"), "1,2,3", listOf(Fee("BOOKING", sgd("1.00"))))
        viewModel.submitOrder("55", linkedMapOf(child to 3), level, null, arrayListOf(), arrayListOf(), null, null)
        val body = JsonParser.parseString(server.takeRequest().body.readUtf8()).asJsonObject
        val ticket = body.getAsJsonArray("event_details")[0].asJsonObject.getAsJsonArray("tickets")[0].asJsonObject
        // 3 × 20.10 = 60.30, plus 3 × 1.00 in fees, gives 63.30. The ticket's amount includes its
        // fees, and with one ticket line the total is the same.
        assertEquals(0, BigDecimal("63.30").compareTo(ticket.getAsJsonObject("amount")["amount"].asBigDecimal))
        assertEquals(0, BigDecimal("63.30").compareTo(body.getAsJsonObject("total_amount")["amount"].asBigDecimal))
    }

    @Test
    fun aCancelledPaymentGivesTheOrdersPromoCodeBack() {
        // An empty 200 reply is enough, since only the request sent is checked.
        server.enqueue(MockResponse())
        viewModel.trackCancelledPayment("o1")
        val unclaim = server.takeRequest()
        assertEquals("POST /orders/o1/promocode/unclaim", "${unclaim.method} ${unclaim.path}")
    }

    @Test
    fun aRefusedOrderIsShownAsAnErrorAndNothingIsConfirmed() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error": {"message": "Seats taken"}}"""))
        order()
        assertTrue(viewModel.getPromoState().value is EventBookState.ErrorState)
        assertEquals(false, viewModel.getLoading().value)
        viewModel.confirmOrder()
        // Only the create request reached the server: with no order id, confirmOrder sends nothing
        // and the payment status stays unset.
        assertEquals(1, server.requestCount)
        assertNull(viewModel.getPaymentStatus().value)
    }

    @Test
    fun aGatewayPageInsteadOfAnErrorBodyIsShownAsAnError() {
        // An HTML body on a 502 cannot be read as the error JSON, yet it still ends in the error
        // state.
        server.enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"))
        order()
        assertTrue(viewModel.getPromoState().value is EventBookState.ErrorState)
    }

    @Test
    fun theSeatTotalCountsTheChosenQuantityWithFeesUnderTheTicketsCurrency() {
        // One ticket type at 10, with fees of 1.50 and 0.50, offered in quantities 1, 2 and 4.
        server.enqueue(MockResponse().setBody("""[{"price_class_id": "1", "price_class_code": "ADULT", "price_cat_alias": "A",
            "price_value_amount": {"amount": 10, "currency": "SGD", "formatted": "S$10"}, "available_qty": "1,2,4",
            "fee_list": [{"code": "B", "charge": {"amount": 1.5, "currency": "SGD", "formatted": ""}},
                {"code": "F", "charge": {"amount": 0.5, "currency": "SGD", "formatted": ""}}]}]"""))
        val seats = SelectEventSeatViewModel(api, RuntimeEnvironment.getApplication())
        seats.fetchTicketTypes("55", "7")
        // The price category id goes into the query as priceCatId.
        assertEquals("/products/55/tickettype?priceCatId=7", server.takeRequest().path)
        val ticket = seats.ticketTypes.value!!.single()
        // The chosen index points into the offered quantities with 0 in front: 3 is 4 tickets.
        seats.calculateTotal(mapOf(ticket to 3))
        // Index 3 in [0, 1, 2, 4] is 4 tickets. Each costs 10 + 1.50 + 0.50 = 12, so the total is
        // 4 × 12 = 48.0 in the ticket's currency.
        assertEquals(48.0 to "SGD", seats.total.value)
    }
}
