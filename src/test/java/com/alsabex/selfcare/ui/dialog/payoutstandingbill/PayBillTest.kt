/*
 * Drives the bills screen against the test backend. The layout reply gives a pending bill whose
 * help button carries a payment-popup action, and the bills reply gives one bill with a price of
 * 3000 and 1000 paid. The test taps through to payment, and the sheet must send the payNow value
 * of 2000, written as "2000.00", along with the bill's id.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.view.View
import android.widget.AutoCompleteTextView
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

/** The bills screen's pending bill hands on the server's payment popup; its sheet pays the picked bill. */
@RunWith(RobolectricTestRunner::class)
class PayBillTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun thePendingBillsPaymentPopupPaysThePickedBill() {
        backend.reply("/layout/bills/info", """{"pending_bill": {"message": "April is unpaid", "bill_details": {"title": "April"},
            "help_button": {"action": {"type": "payment_popup", "data": {"payment_popup": {"popupAction": "outstanding"}}}}}}""")
        backend.reply("/billing/bills/get", """{"bills": [{"id": "b-4", "date": "2024-04-01", "price": {"value": 3000, "prefix": "$"},
            "paid": {"value": 1000}, "payNow": {"value": 2000, "prefix": "$"}}]}""")
        val main = backend.startMain()
        main.open("selfcare://bills")
        waitFor { "April is unpaid" in main.window.decorView.texts() }
        // The faq view carries the pending bill's help button, whose payment_popup action opens
        // the outstanding-bill sheet.
        main.findViewById<View>(R.id.faq).performClick()

        backend.request("/billing/bills/get")
        val sheet = { main.supportFragmentManager.findFragmentByTag("OutstandingBillFragment")?.view }
        // An adapter count of 1 means the single bill from the reply has reached the month
        // dropdown.
        waitFor { sheet()?.findViewById<AutoCompleteTextView>(R.id.monthDropdownList)?.adapter?.count == 1 }
        // The listener is called directly with position 0, the only bill, since no dropdown popup
        // is opened.
        sheet()!!.findViewById<AutoCompleteTextView>(R.id.monthDropdownList).onItemClickListener.onItemClick(null, null, 0, 0)
        sheet()!!.findViewById<View>(R.id.dialog_cta).findViewById<View>(R.id.text).performClick()
        val pay = backend.request("/billing/bills/payment/set").body.readUtf8()
        assertTrue(pay, pay.contains("\"amount\":\"2000.00\"") && pay.contains("\"invoice_id\":\"b-4\""))
    }
}
