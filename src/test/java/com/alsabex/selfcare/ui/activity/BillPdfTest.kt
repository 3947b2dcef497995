/*
 * Opens the bills screen with four canned past bills, expands the list with view more, and taps
 * the second bill's detail in the IntlBillHistory fragment. The app downloads bill inv-2 and
 * receives its PDF as base64 content. It then starts BillPDFViewActivity with a bill_file URI
 * whose file must begin with the PDF header.
 */
package com.alsabex.selfcare.ui.activity

import android.view.View
import android.widget.TextView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor
import java.io.File

/** A past bill picked in the bill history is downloaded and handed to the PDF viewer as a file. */
@RunWith(RobolectricTestRunner::class)
class BillPdfTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aPastBillOpensItsDownloadedPdf() {
        // Builds four entries, Bill 1 to Bill 4 with ids inv-1 to inv-4; joinToString separates
        // them with commas by default.
        val bills = (1..4).joinToString { """{"title": "Bill $it", "subtitle": "Paid", "billId": "inv-$it", "type": "paid"}""" }
        backend.reply("/layout/bills/info", """{"past_bills": {"header": "Past bills", "list": [$bills]}}""")
        backend.reply("/billing/bills/download/inv-2", """{"pdf": {"content": "JVBERi0xLjQ=", "format": "base64", "name": "bill.pdf"}}""")
        val main = backend.startMain()
        main.open("selfcare://bills")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Bill 1" in screen.texts() }
        // Bill 4 only appears after view more is tapped, so the test waits for it next.
        screen.allViews().first { it is TextView && it.text == main.getString(R.string.view_more) }.performClick()
        waitFor { "Bill 4" in screen.texts() }
        // Index 1 of the bill_detail views is the second bill, inv-2, the only bill with a
        // download reply.
        main.supportFragmentManager.findFragmentByTag("IntlBillHistory")!!.requireView().allViews().filter { it.id == R.id.bill_detail }[1].performClick()

        backend.request("/billing/bills/download/inv-2")
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(BillPDFViewActivity::class.java.name, viewer.component?.className)
        // The extra is a URI string whose path names the file the app wrote from the decoded
        // content.
        assertTrue(File(android.net.Uri.parse(viewer.getStringExtra("bill_file")).path!!).readBytes().decodeToString().startsWith("%PDF"))
    }
}
