/*
 * Runs the live-chat deep link in the full app, with the help-centre setting pointed at the test
 * server and the department list supplied through Remote Config defaults. It checks the department
 * spinner, the label filter on the articles request, that tapping an article opens its HTML
 * fragment, and that the chat button starts the messaging activity with the chosen department's
 * id. Loading is asynchronous, so fragments and adapters are waited on.
 */
package com.alsabex.selfcare.help

import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.alsabex.selfcare.faq.HelpCentreServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.allViews
import testsupport.waitFor

/**
 * The live-chat link offers the chat departments; the chosen one's help articles show, an
 * article opens, and its chat opens in the chat SDK's screen.
 */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    @get:Rule
    val backend = Backend()

    @get:Rule
    val helpCentre = HelpCentreServer(backend.server)

    @Test
    fun theLiveChatLinkOpensTheChosenDepartmentsChat() {
        // Registered before the app starts, so the articles request made after a department is
        // chosen finds this reply.
        backend.reply("/api/v2/help_center/ja/articles.json", """{"articles": [{"id": 1, "title": "Reading your bill", "section_id": 2}]}""")
        val main = backend.startMain()
        // The app's XML defaults are kept, and one extra key adds the department list. It is set
        // before navigating, so the chat screen reads it when it builds its spinner.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults) + ("zendesk_department_list" to
            """{"department_list": [{"department_name": "Billing", "department_id": "dep-7", "department_label": "billing"}]}"""))
        main.onNavigate("selfcare://help-livechat", null)
        val chat = { main.supportFragmentManager.findFragmentByTag("ChatHelpFragment") as ChatHelpFragment? }
        waitFor { chat()?.view != null }
        val departments = chat()!!.requireView().findViewById<Spinner>(R.id.filter_spinner)
        // The single department in the JSON becomes the spinner's first item.
        assertEquals("Billing", (departments.adapter.getItem(0) as support.chat.HelpItem).name)

        // Calls the selection listener directly, as a user's pick in the spinner would.
        departments.onItemSelectedListener!!.onItemSelected(departments, departments.adapter.getView(0, null, departments), 0, 0)
        // The chosen department's department_label is sent as the label_names query.
        assertEquals("/api/v2/help_center/ja/articles.json?label_names=billing", backend.request("/api/v2/help_center/ja/articles.json").path)
        val articles = chat()!!.binding.itemList
        // Polls up to 50 times, sleeping 20 ms and draining the main looper each time, until the
        // list has an adapter.
        repeat(50) { if (articles.adapter?.itemCount == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        // A measure and layout pass makes the RecyclerView create view holders. Without it,
        // findViewHolderForAdapterPosition finds none.
        articles.measure(0, 0); articles.layout(0, 0, 480, 800)
        // The article row holds exactly one TextView, and single() fails otherwise.
        assertEquals("Reading your bill", (articles.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).allViews().filterIsInstance<TextView>().single().text.toString())
        // The article reply is registered before the tap, so the article screen's request finds
        // it.
        backend.reply("/api/v2/help_center/sections/1/articles.json", """{"articles": [{"id": 1, "title": "Reading your bill", "body": "<p>Lines</p>"}]}""")
        // Taps the first view in the row that has a click listener.
        articles.findViewHolderForAdapterPosition(0)!!.itemView.allViews().first { it.hasOnClickListeners() }.performClick()
        val article = { main.supportFragmentManager.findFragmentByTag("ArticleHtmlFragment")?.view?.findViewById<TextView>(R.id.article_title) }
        waitFor { article()?.text?.toString() == "Reading your bill" }
        chat()!!.binding.actionButton.performClick()
        val started = shadowOf(main).nextStartedActivity
        // Both the started activity class and the department extra are checked as one pair.
        assertEquals("zendesk.messaging.MessagingActivity" to "dep-7", started.component?.className to started.getStringExtra("department"))
    }
}
