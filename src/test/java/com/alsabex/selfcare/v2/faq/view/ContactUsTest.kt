/*
 * Two flows through the support screens, with a help-centre server rule built on the same mock
 * server. The first opens contact-us and checks the layout request asks for contact_items. It then
 * follows the e-mail item's deeplink to the e-mail form and registers a mail activity so the send
 * button's ACTION_SENDTO intent has a receiver. The second opens the help screen and follows its
 * tickets link to the ticket list, where it checks the on-hold label. It then registers a
 * ticket-details reply and taps a ticket to show its conversation.
 */
package com.alsabex.selfcare.v2.faq.view

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.alsabex.selfcare.faq.HelpCentreServer
import com.alsabex.selfcare.ui.fragment.SupportFragment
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
import testsupport.texts
import testsupport.waitFor

/**
 * The contact-us link lists the server's ways to reach support, the e-mail one opens the
 * e-mail form, whose button hands a mail app the support address and the user's subject; the help
 * screen's tickets link lists the user's tickets from the server with their status, and a ticket
 * opens its conversation.
 */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    @get:Rule
    val backend = Backend()

    /**
     * HelpCentreServer is given backend's server, so its handling runs against the same mock
     * server the Backend rule replies from.
     */
    @get:Rule
    val helpCentre = HelpCentreServer(backend.server)

    @Test
    fun theContactUsLinkListsTheWaysAndTheEmailOneWritesToSupport() {
        backend.reply("/layout/help/list", """{"header_title": "Reach us", "other_items": [{"item_id": "email", "title": "E-mail us",
            "subtitle": "Within a day", "action": {"type": "deeplink", "data": {"deeplink": {"link": "selfcare://send-email-form"}}}}]}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://contact-us", null)
        val screen = { main.supportFragmentManager.findFragmentByTag("ContactUsFragment")?.view }
        waitFor { screen()?.texts()?.contains("Within a day") == true }
        // Filtering texts() down to the three expected strings and comparing them as a list checks
        // their order as well as their presence.
        assertEquals(listOf("Reach us", "E-mail us", "Within a day"), screen()!!.texts().filter { it in setOf("Reach us", "E-mail us", "Within a day") })
        assertEquals("""{"layout":"contact_items"}""", backend.request("/layout/help/list").body.readUtf8())

        // single also asserts that there is exactly one card container, the e-mail item.
        screen()!!.allViews().single { it.id == R.id.card_base_container }.performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SendEmailTicketFragment") != null }
        val mailApp = ComponentName("mail", "mail.Compose")
        // Registers a mail activity for ACTION_SENDTO intents with the mailto scheme before the
        // click, so the e-mail intent has an app to go to.
        shadowOf(main.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(main.packageManager).addIntentFilterForActivity(mailApp,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        main.supportFragmentManager.findFragmentByTag("SendEmailTicketFragment")!!.requireView()
            .findViewById<View>(R.id.send_support_email).performClick()
        val email = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(listOf(main.getString(R.string.customer_support_email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Only the subject's prefix, the string resource, is checked, since more text may follow
        // it.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith(main.getString(R.string.support_email_subject_text)))
    }

    @Test
    fun theHelpScreensTicketsLinkListsTheServersTicketsAndATicketsConversation() {
        // Ticket 8 has status on-hold, which must appear as the on-hold label, and it has no
        // updated_at field.
        backend.reply("/zendeskTickets", """{"code": 0, "result": [{"id": "7", "subject": "My SIM is not working", "status": "open",
            "created_at": "2026-01-02T03:04:05Z", "updated_at": "2026-01-03T03:04:05Z"}, {"id": "8", "subject": "Roaming", "status": "on-hold",
            "created_at": "2026-01-01T03:04:05Z"}]}""")
        // Starting with the help deeplink opens the app straight onto the help screen.
        val main = backend.startMain("selfcare://help")
        val help = { main.supportFragmentManager.findFragmentByTag(SupportFragment::class.java.name)?.view }
        waitFor { help()?.findViewById<View>(R.id.support_fragment_list_header_view_see_support_tickets) != null }

        help()!!.findViewById<View>(R.id.support_fragment_list_header_view_see_support_tickets).performClick()
        val tickets = { main.supportFragmentManager.findFragmentByTag("ZendeskTicketFrag")?.view }
        waitFor { tickets()?.texts()?.contains("My SIM is not working") == true }
        assertEquals("GET", backend.request("/zendeskTickets").method)
        assertTrue(tickets()!!.texts().contains(main.getString(R.string.zendesk_chat_status_onhold)))

        // Registered only after the list shows, since only the tap on a ticket asks for its
        // details.
        backend.reply("/zendeskTickets/ticketDetails", """{"result": [{"ticket_id": "7", "count": 1, "comments": [{"body": "We reset your SIM",
            "channel": "chat"}]}]}""")
        // The ticket row is the first view with a click listener whose texts include ticket 7's
        // subject.
        tickets()!!.allViews().first { it.hasOnClickListeners() && "My SIM is not working" in it.texts() }.performClick()
        val history = { main.supportFragmentManager.findFragmentByTag("ZendeskTicketChatHistoryFragment")?.view }
        waitFor { history()?.texts()?.contains("We reset your SIM") == true }
        // The tapped ticket's id, 7, must go in the ticketId query parameter.
        assertEquals("7", backend.request("/zendeskTickets/ticketDetails").requestUrl!!.queryParameter("ticketId"))
    }
}
