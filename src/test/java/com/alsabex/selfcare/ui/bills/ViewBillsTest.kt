/*
 * Drives the bills screen opened by the bills link against canned layout/bills/info replies. The
 * first test checks the banner and current-bill footer text, and checks that a pull to refresh
 * fetches the timeline again. The second test flips the au-services switch and opens the
 * usage-logs screen. It then follows the change-card path through the card warning to the card web
 * page. Two helpers find a list row by its text, scrolling the RecyclerView until that row is
 * bound, and tap the nearest ancestor that has a click listener.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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

/** The bills link opens the bills screen with the server's timeline; its au-service switch goes to the server; its usage-logs button opens its screen, and its change-card button the card warning, whose Continue loads the card page. */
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

        // a pull to refresh loads the timeline again
        backend.reply("/layout/bills/info", """{"current_bill": {"header": "This month", "footer": {"header": "Due on 6 January"}}}""")
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called as a pull would call it.
        val pull = screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { "Due on 6 January" in screen.texts() }
        // Counts two fetches of the layout endpoint: the first load and the refresh.
        assertEquals(2, backend.sent.count { it.path == "/layout/bills/info" })
    }

    @Test
    fun theBillsLinkShowsTheTimelineAndTheAuSwitchReachesTheServer() {
        backend.reply("/layout/bills/info", """{"au_services_status": {"header": "au services", "title": "Bill with au",
            "is_on": false, "is_user_interaction_enabled": true, "action": {"type": "au_toggle"}},
            "payment_method": {"header": "Paid by", "title": "VISA 1111", "action_button_title": "Change card"},
            "usage_logs": {"header": "Usage logs", "title": "Calls and data"}}""")
        val main = backend.startMain()
        main.open("selfcare://bills")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "au services" in screen.texts() }
        assertTrue(screen.texts().contains("Bill with au"))

        // Walks up from the title's view to the first ancestor that contains a switch, and takes
        // that ancestor as the au card.
        val auCard = generateSequence(screen.allViews().first { it is TextView && it.text == "Bill with au" }) { it.parent as? View }
            .first { card -> card.allViews().any { it is SwitchCompat } }
        auCard.allViews().filterIsInstance<SwitchCompat>().single().performClick()
        val toggle = backend.request("/au_service/toggle")
        assertEquals("POST", toggle.method)
        // The body must start with the type of the action given in au_services_status.
        assertTrue(toggle.body.readUtf8().startsWith("""{"type":"au_toggle""""))

        // The usage-logs row and the card's change button open their screens through the app's router.
        tap(row(screen, "Calls and data"))
        waitFor { main.supportFragmentManager.findFragmentByTag("UsageLogsFragment") != null }
        // The change-card button shows the card warning; its Continue loads the card page that the server gives.
        tap(row(screen, "Change card"))
        // The lookup runs again on each call, because the fragment may only be added after the
        // tap.
        val warning = { main.supportFragmentManager.findFragmentByTag("t")?.view?.findViewById<View>(R.id.validate_button) }
        waitFor { warning()?.isShown == true }
        warning()!!.performClick()
        // Continue asks for the card update form, and the web view must then load that request's
        // path on the mock server.
        val form = backend.request("/v4/jp/en/mobile/profile/creditcard/update")
        val page = { main.supportFragmentManager.findFragmentByTag("r")?.view?.findViewById<WebView>(R.id.web_view) }
        waitFor { page()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(backend.server.url(form.path!!).toString(), shadowOf(page()!!).lastLoadedUrl)
    }

    /** The bills list's row with the text, scrolled to as a user scrolls. */
    private fun row(screen: View, text: String): View {
        // The timeline list is the RecyclerView whose adapter is a BillsTimelineAdapter.
        val list = screen.allViews().filterIsInstance<RecyclerView>().first { it.adapter is BillsTimelineAdapter }
        val found = { screen.allViews().firstOrNull { it is TextView && it.text == text } }
        // Off-screen rows are not bound, so each position is scrolled to with a short wait until a
        // view with the text exists; once one is found, later positions are skipped.
        for (position in 0 until list.adapter!!.itemCount) found() ?: list.scrollToPosition(position).also { waitFor(2) { false } }
        // Throws if no position binds a row with that text.
        return found()!!
    }

    /**
     * The text view itself may have no listener, so the click goes to the nearest view up the tree
     * that has one.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}
