/*
 * Builds each bill-payment sheet on a plain activity. Its view model comes through a Koin module
 * over a BillsRepository on the mock server's API. The mock server answers in enqueue order: first
 * the bills fetch, then the payment. Each test reads the amount shown, clicks the sheet's call to
 * action, and checks the payment request body.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import org.junit.Rule
import testsupport.MockBackend
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import billing.BillingService
import com.alsabex.selfcare.model.bills.BillsRepository
import com.kddi.kdla.jp.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Pay a bill: the credit cap sheet shows what the cap asks for and pays that amount; the
 * outstanding bill sheet lists the unpaid bills by month and pays the one picked.
 */
@RunWith(RobolectricTestRunner::class)
class CreditCapDialogFragmentTest {
    @get:Rule
    val backend = MockBackend()
    /**
     * Responses queued on this server are served in order, one per request.
     */
    private val server = backend.server

    @Test
    fun theSheetShowsTheCapsPaymentAndPaysIt() {
        val api = backend.api(BillingService::class.java)
        // The Koin module makes the sheet's view model use the mock-backed repository.
        loadKoinModules(module { viewModel { CreditCapViewModel(BillsRepository(api)) } })
        server.enqueue(MockResponse().setBody("""{"creditCap": {"paymentRequired": true,
            "outstandingAmount": {"value": 1200, "prefix": "$"}, "paymentAmount": {"value": 800, "prefix": "$"},
            "paidAmount": {"value": 400, "prefix": "$"}}, "bills": []}"""))
        server.enqueue(MockResponse().setBody("{}"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val sheet = CreditCapDialogFragment()
        sheet.show(activity.supportFragmentManager, "CreditCapFragment")
        ShadowLooper.idleMainLooper()

        // The first request is the bills fetch, keyed by a uuid query parameter.
        assertTrue(server.takeRequest().path!!.startsWith("/billing/bills/get?uuid="))
        val view = sheet.requireView()
        // The shown total is the outstanding amount of 1200, with its prefix and two decimals.
        assertEquals("$ 1200.00", view.findViewById<TextView>(R.id.dialog_total_cost).text.toString())
        // The click goes to the inner text view of the call to action.
        view.findViewById<android.view.View>(R.id.dialog_cta).findViewById<android.view.View>(R.id.text).performClick()
        ShadowLooper.idleMainLooper()
        val pay = server.takeRequest()
        assertEquals("/billing/bills/payment/set", pay.path)
        // The amount paid is the cap's paymentAmount of 800, not the outstanding 1200 or the paid
        // 400.
        assertEquals("creditCap=800.00", pay.body.readUtf8())
    }

    @Test
    fun theOutstandingBillSheetPaysThePickedBill() {
        val api = backend.api(BillingService::class.java)
        loadKoinModules(module { viewModel { PayOutstandingBillViewModel(BillsRepository(api)) } })
        // May is fully paid, with paid equal to price and no payNow. April has 1000 of 3000 paid
        // and a payNow of 2000.
        server.enqueue(MockResponse().setBody("""{"bills": [
            {"id": "b-5", "date": "2024-05-01", "price": {"value": 2800, "prefix": "$"}, "paid": {"value": 2800}},
            {"id": "b-4", "date": "2024-04-01", "price": {"value": 3000, "prefix": "$"}, "paid": {"value": 1000},
                "payNow": {"value": 2000, "prefix": "$"}}]}"""))
        server.enqueue(MockResponse().setBody("""{"code": 0}"""))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val sheet = OutstandingBillDialogFragment()
        sheet.show(activity.supportFragmentManager, "OutstandingBillFragment")
        ShadowLooper.idleMainLooper()

        // This discards the bills fetch so that the next request taken is the payment.
        server.takeRequest()
        val view = sheet.requireView()
        val months = view.findViewById<android.widget.AutoCompleteTextView>(R.id.monthDropdownList)
        // The paid May bill is left out: only April is listed.
        assertEquals(1, months.adapter.count)
        // Item 0 is April, the only month listed.
        months.onItemClickListener.onItemClick(null, null, 0, 0)
        // The total is April's payNow of 2000, not its price of 3000.
        assertEquals("$ 2000.00", view.findViewById<TextView>(R.id.dialog_total_cost).text.toString())
        view.findViewById<android.view.View>(R.id.dialog_cta).findViewById<android.view.View>(R.id.text).performClick()
        ShadowLooper.idleMainLooper()
        val pay = server.takeRequest().body.readUtf8()
        // The body is JSON carrying the amount as a string and the picked bill's id.
        assertTrue(pay, pay.contains("\"amount\":\"2000.00\"") && pay.contains("\"invoice_id\":\"b-4\""))
    }
}
