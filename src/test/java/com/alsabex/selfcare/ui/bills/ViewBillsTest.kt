package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** U19: the bills link opens the bills screen with the server's timeline; its au-service switch goes to the server. */
@RunWith(RobolectricTestRunner::class)
class ViewBillsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theTimelineShowsTheServersBannerAndCurrentBillFooter() {
        backend.reply("/layout/bills/info", """{"banner": {"title": "Pay by card and save", "button": {"title": "Add a card"}},
            "current_bill": {"header": "This month", "footer": {"header": "Due on 5 January", "footer_text": "Paid from your card",
            "payment_options": {"add_credit_card": {"title": "Add credit card"}, "cvs": {"title": "Pay at a store"}}}}}""")
        val main = backend.startMain()
        main.open("selfcare://bills")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Due on 5 January" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Pay by card and save", "Add a card", "Paid from your card", "Add credit card", "Pay at a store")))
    }

    @Test
    fun theBillsLinkShowsTheTimelineAndTheAuSwitchReachesTheServer() {
        backend.reply("/layout/bills/info", """{"au_services_status": {"header": "au services", "title": "Bill with au",
            "is_on": false, "is_user_interaction_enabled": true, "action": {"type": "au_toggle"}}}""")
        val main = backend.startMain()
        main.open("selfcare://bills")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "au services" in screen.texts() }
        assertTrue(screen.texts().contains("Bill with au"))

        screen.allViews().filterIsInstance<SwitchCompat>().single().performClick()
        val toggle = backend.request("/au_service/toggle")
        assertEquals("POST", toggle.method)
        assertTrue(toggle.body.readUtf8().startsWith("""{"type":"au_toggle""""))
    }
}
