package com.alsabex.selfcare.v2.campaignevents

import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The event link shows the campaign page's title, its events and its button from the server's page; the button runs its action. */
@RunWith(RobolectricTestRunner::class)
class CampaignEventsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theEventLinkShowsTheCampaignPage() {
        backend.reply("/quilt/page/event-campaign", """{"_id": "p1", "widgets": [
            {"type": "page-navigation-bar", "header": {"title": "Run 2024"}},
            {"type": "list", "components": [{"type": "card", "data": {"title": "5 km", "description": "Sunday 8am"}}]},
            {"type": "bottom-sticky", "components": [{"type": "button", "data": {"title": "Join"},
                "action": {"type": "deeplink", "data": {"deeplink": {"link": "selfcare://vouchers-list"}}}}]}]}""")
        val main = backend.startMain()
        main.open("selfcare://event")
        val screen = main.findViewById<View>(R.id.root_container)
        // The button is the last widget, so its text appearing means the whole page has been
        // drawn.
        waitFor { "Join" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Run 2024", "5 km", "Sunday 8am", "Join")))

        screen.findViewById<View>(R.id.campaign_button).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("VouchersFragment") != null }
        assertNotNull(main.supportFragmentManager.findFragmentByTag("VouchersFragment"))
    }
}
