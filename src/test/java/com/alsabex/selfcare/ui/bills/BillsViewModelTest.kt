/*
 * Tests BillsViewModel on BillsRepository over a mock server, reading requests in the order they
 * were sent. The first test calls doCreditCapPayment twice: the first call fetches bills and
 * formats the cap's payment amount, and the second call posts that amount. It then toggles carrier
 * billing and checks the action passed to the screen. The second test checks that an auto-debit
 * update flips the card's flag and reports its adapter position. Each reply is queued before the
 * call that consumes it.
 */
package com.alsabex.selfcare.ui.bills

import org.junit.Rule
import androidx.core.os.bundleOf
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import testsupport.MockBackend
import billing.BillingService
import com.alsabex.selfcare.model.bills.BillsRepository
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Bills: a credit cap payment first reads the amount that the cap asks for and pays it
 * on the next tap, as the plain number the server takes; a carrier billing toggle sends its body on and hands the answer's action to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BillsViewModelTest {
    @get:Rule
    val backend = MockBackend()
    /**
     * Every request and reply in this class goes through this one server.
     */
    private val server = backend.server

    @Test
    fun creditCapIsReadThenPaidAndCarrierBillingToggled() {
        val api = backend.api(BillingService::class.java)
        val viewModel = BillsViewModel(BillsRepository(api), RuntimeEnvironment.getApplication())
        server.enqueue(MockResponse().setBody("""{"creditCap": {"paymentRequired": true,
            "outstandingAmount": {"value": 1200, "prefix": "$"}, "paymentAmount": {"value": 1250.5, "prefix": "$"},
            "paidAmount": {"value": 0, "prefix": "$"}}, "bills": []}"""))

        viewModel.doCreditCapPayment()
        assertTrue(server.takeRequest().path!!.startsWith("/billing/bills/get"))
        // paymentAmount 1250.5 is shown as prefix, space and two decimals, giving "$ 1250.50";
        // outstandingAmount 1200 is not shown.
        assertEquals("$ 1250.50", viewModel.outstandingBillAmount.value)

        // These replies cover the payment post and the request the test takes after it without
        // checking.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("{}"))
        viewModel.doCreditCapPayment()
        // The second call pays the amount the first call read, form-encoded as creditCap with two
        // decimals and no prefix.
        assertEquals("creditCap=1250.50", server.takeRequest().body.readUtf8())
        server.takeRequest()

        server.enqueue(MockResponse().setBody("""{"type": "popup"}"""))
        server.enqueue(MockResponse().setBody("{}"))
        // The map is sent as the JSON body, and the reply's type, popup, becomes toggleAction.
        viewModel.toggleCarrierBilling(mapOf("enabled" to true))
        val toggle = server.takeRequest()
        assertEquals("/au_service/toggle", toggle.path)
        assertEquals("{\"enabled\":true}", toggle.body.readUtf8())
        assertEquals("popup", viewModel.toggleAction.value?.type)
    }

    @Test
    fun updateAutoDebitActionFlipsTheCardsAutoDebit() {
        val viewModel = BillsViewModel(BillsRepository(backend.api(BillingService::class.java)), RuntimeEnvironment.getApplication())
        val card = BillsPaymentItem(BillsTimelineResponse.PaymentMethod(type = "credit_card",
            autoDebit = BillsTimelineResponse.AutoDebit(enabled = false), actionButtonTitle = "Change"))
        server.enqueue(MockResponse().setBody("""{"code": 0, "enabled": true}"""))
        server.enqueue(MockResponse().setBody("{}"))

        // The bundle carries the card under bill_data and its list position under
        // adapter_position.
        viewModel.handleUpdateAutoDebit(bundleOf("bill_data" to card, "adapter_position" to 3))
        val request = server.takeRequest()
        assertEquals("PUT /billing/payments/autodebit", "${request.method} ${request.path}")
        // The body sends the card's type with enabled true, the opposite of the card's current
        // false.
        assertEquals("{\"type\":\"credit_card\",\"enabled\":true}", request.body.readUtf8())
        // After the reply, the card that was passed in reads enabled true.
        assertEquals(true, card.paymentType.autoDebit?.enabled)
        // autoDebitUpdate holds a pair whose second value is the position 3 passed in.
        assertEquals(3, viewModel.autoDebitUpdate.value?.second)
    }
}
