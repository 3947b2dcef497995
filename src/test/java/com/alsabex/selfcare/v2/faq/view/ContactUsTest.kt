package com.alsabex.selfcare.v2.faq.view

import com.alsabex.selfcare.faq.HelpCentreServer
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/** U44: the contact-us link lists the server's ways to reach support; the e-mail one opens the e-mail form. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    @get:Rule
    val backend = Backend()

    @get:Rule
    val helpCentre = HelpCentreServer(backend.server)

    @Test
    fun theContactUsLinkListsTheWaysAndTheEmailOneOpensTheForm() {
        backend.reply("/layout/help/list", """{"header_title": "Reach us", "other_items": [{"item_id": "email", "title": "E-mail us",
            "subtitle": "Within a day", "action": {"type": "deeplink", "data": {"deeplink": {"link": "selfcare://send-email-form"}}}}]}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://contact-us", null)
        val screen = { main.supportFragmentManager.findFragmentByTag("ContactUsFragment")?.view }
        waitFor { screen()?.texts()?.contains("Within a day") == true }
        assertEquals(listOf("Reach us", "E-mail us", "Within a day"), screen()!!.texts().filter { it in setOf("Reach us", "E-mail us", "Within a day") })
        assertEquals("""{"layout":"contact_items"}""", backend.request("/layout/help/list").body.readUtf8())

        screen()!!.allViews().single { it.id == R.id.card_base_container }.performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SendEmailTicketFragment") != null }
        assertNotNull(main.supportFragmentManager.findFragmentByTag("SendEmailTicketFragment"))
    }
}
