/*
 * Feeds canned bills JSON through a MockBackend-built BillingService and the bills mapping
 * functions. Each test checks the request path or header and the values the screen's mappers pull
 * out. Three replies are covered: the bills list with its credit cap, a bill download handed to
 * the PDF viewer, and the timeline with its pay-now, credit-cap and footer rows. The mapper
 * functions are called directly on the parsed reply.
 */
package com.alsabex.selfcare.model.bills

import billing.BillingService
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testsupport.MockBackend

/** The bills screen's replies (layout/bills/info, bill download) as its mappers read them. */
@RunWith(RobolectricTestRunner::class)
class BillsRepliesTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    private val api = backend.api(BillingService::class.java)

    @Test
    fun billsReplyPutsThePendingBillFirstAndReadsTheCreditCap() {
        // Trampoline schedulers make getBills subscribe and deliver on the test thread, so
        // blockingGet returns without another thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.enqueue(MockResponse().setBody("""{
            "creditCap": {"paymentRequired": true, "outstandingAmount": {"value": 1200, "prefix": "¥"},
                "paymentAmount": {"value": 800}, "paidAmount": {"value": 400}},
            "instant_charges": {"label": "Instant", "list": [
                {"id": "c1", "label": "Roaming pass", "date": "2024-05-02", "paid": {"value": 500}}, "x"]},
            "pending": {"id": "p-6", "type": "Pending Invoice", "price": {"value": 3000}},
            "bills": [{"id": "b-5", "type": "regular", "price": {"value": 2800}}, {"id": "b-4"}]}"""))
        // Each call builds a new repository on the same service.
        val model = BillsRepository(api).getBills().blockingGet()
        assertTrue(server.takeRequest().path!!.startsWith("/billing/bills/get?uuid="))
        // The pending bill comes first, then the bills in reply order. The stray string entry in
        // instant_charges does not stop the mapping.
        assertEquals(listOf("p-6", "b-5", "b-4"), model.bills.map { it.id })
        // The constructor takes (paymentRequired, outstanding, payment, paid).
        assertTrue(model.creditCap.paymentRequired)
        // The three amounts land in their own fields, checked value by value.
        assertEquals(1200.0, model.creditCap.outstandingAmount.value, 0.0)
        assertEquals(800.0, model.creditCap.paymentAmount.value, 0.0)
        assertEquals(400.0, model.creditCap.paidAmount.value, 0.0)

        server.enqueue(MockResponse().setBody("""{"bills": []}"""))
        val empty = BillsRepository(api).getBills().blockingGet()
        assertTrue(empty.bills.isEmpty())
        // A reply without creditCap gives a null credit cap and an empty bill list.
        assertNull(empty.creditCap)
    }

    @Test
    fun billPdfReplyHandsTheViewerTheFileContent() {
        server.enqueue(MockResponse().setBody(
            """{"pdf": {"content": "JVBERi0xLjQ=", "format": "base64", "name": "bill-2024-05.pdf"}}"""))
        // The mapper is applied as a plain function in the Single's map.
        val file = api.downloadBill("inv-7").map(BillsRepositoryDownloadBillPdf1).blockingGet()
        assertEquals("/billing/bills/download/inv-7", server.takeRequest().path)
        // The viewer decodes getFile() with getFileFormat(): the content, not the file's name.
        assertEquals("JVBERi0xLjQ=", file.file)
        // The format travels alongside the content so the viewer can decode it.
        assertEquals("base64", file.fileFormat)
    }

    @Test
    fun timelineReplyGivesThePayNowAndFooterRows() {
        server.enqueue(MockResponse().setBody("""{
            "outstanding_bill": {"title": "Unpaid bill", "bill": "¥3,000", "message": "Due now",
                "button": {"title": "Pay now"}},
            "creditcap_bill": {"title": "", "bill": "¥100"},
            "current_bill": {"header": "May", "bills": [{"billId": "b-5", "time": "2024-05-31"}],
                "footer": {"header": "<b>Pay</b>", "title": "Pay at a store", "footer_text": "Thanks"}},
            "payment_method": {"title": "Visa 4242", "action_button_title": "Change"}}"""))
        val reply = api.getBillsInfo().blockingGet()
        // The timeline request carries the VLI-Version header with value v5.
        assertEquals("v5", server.takeRequest().getHeader("VLI-Version"))

        // An outstanding_bill section is present, so the pay-now row is shown.
        assertTrue(BillsRepositoryGetBillOutStandingType1(reply))
        // The amount is the bill string as sent, and the button text is button.title.
        val payNow = BillsRepositoryGetBillOutStandingType2(reply)
        assertEquals("¥3,000", payNow.amount)
        assertEquals("Pay now", payNow.positiveButtonText)
        // Built from outstanding_bill, this row is not marked as a credit-cap bill.
        assertFalse(payNow.isCreditCapBill)
        // A credit-cap section is there, but without a title it shows no row.
        assertFalse(BillsRepositoryGetBillCreditBillType1(reply))

        // The current_bill footer is present, so its row is shown.
        assertTrue(BillsRepositoryGetCurrentBillFooterType1(reply))
        val footer = BillsRepositoryGetCurrentBillFooterType2(reply).footerData
        // With no card and no store texts, the footer's title takes the first button.
        assertEquals("Pay at a store", footer.creditCardButtonText)
        // billId comes from the first entry of current_bill.bills, and cardId comes from
        // payment_method.title.
        assertEquals("b-5", footer.billId)
        assertEquals("Visa 4242", footer.cardId)
        // The currency symbol is not taken from the ¥ in the reply's texts.
        assertEquals("S$", footer.amount.currencySymbol)
    }
}
