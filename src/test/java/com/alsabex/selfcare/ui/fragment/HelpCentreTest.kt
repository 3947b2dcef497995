/*
 * Runs the help screens against the test backend, with a help-centre rule sharing its web server,
 * so the app's layout reply and the help-centre API replies all come from canned JSON. The first
 * test follows the help list's two kinds of question: an article destination fetches that id's
 * articles and opens the article page, while a topic destination opens the sections of the
 * category with that id. The second test searches and opens a result. The third walks from
 * categories to sections to articles. Screens are found by fragment tag inside lambdas, because
 * each fragment appears only after navigation settles.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alsabex.selfcare.faq.HelpCentreServer
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/**
 * Help centre and FAQ: the help deep link opens the help home with the server's questions;
 * a question opens its help-centre article or its topic's sections, and its search finds an
 * article; the categories page lists the help centre's categories, and a category its sections.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    @get:Rule
    val backend = Backend()

    @get:Rule
    val helpCentre = HelpCentreServer(backend.server)

    @Test
    fun theHelpLinkShowsTheFrequentQuestionsAndAQuestionOpensItsArticle() {
        // Question one points at article 42 and question two at topic 5; the other replies are
        // keyed by those ids.
        backend.reply("/layout/help/list", """{"content": {"title": "Top questions", "faqs": [{"title": "How do I port my number?",
            "action": {"payload": {"destination": {"type": "article", "article_id": 42}}}}, {"title": "Billing questions",
            "action": {"payload": {"destination": {"type": "topic", "topic_id": 5}}}}]}}""")
        replyCategories()
        // Article 42 is fetched from the sections/42 articles path, and the reply's article with
        // id 42 supplies the title the article page shows.
        backend.reply("/api/v2/help_center/sections/42/articles.json", """{"articles": [{"id": 42, "title": "Porting your number",
            "body": "<p>Bring your number</p>"}]}""")
        val main = backend.startMain()

        main.onNavigate("selfcare://help", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val help = { main.supportFragmentManager.findFragmentByTag(SupportFragment::class.java.name)?.view }
        waitFor { help()?.let { "How do I port my number?" in it.texts() } == true }

        // The help list is asked for with POST, not GET.
        assertEquals("POST", backend.request("/layout/help/list").method)
        val shown = help()!!.texts()
        assertTrue(shown.toString(), "Top questions" in shown && "How do I port my number?" in shown)

        // Clicks the first clickable view whose texts include the question, which may be a row
        // around the text rather than the text view itself.
        help()!!.allViews().first { it.hasOnClickListeners() && "How do I port my number?" in it.texts() }.performClick()
        val article = { main.supportFragmentManager.findFragmentByTag("ArticleHtmlFragment")?.view?.findViewById<TextView>(R.id.article_title) }
        waitFor { article()?.text?.toString() == "Porting your number" }
        backend.request("/api/v2/help_center/sections/42/articles.json")

        // A topic opens its category's sections (2055).
        help()!!.allViews().first { it.hasOnClickListeners() && "Billing questions" in it.texts() }.performClick()
        val sections = { main.supportFragmentManager.findFragmentByTag("SectionsFragment")?.view }
        waitFor { sections()?.texts()?.contains("Paying your bill") == true }
        assertTrue("Paying your bill" in sections()!!.texts())
    }

    @Test
    fun theHelpSearchFindsTheHelpCentresArticlesAndOpensOne() {
        backend.reply("/api/v2/help_center/articles/search.json", """{"results": [{"id": 42, "title": "Porting your number"}]}""")
        backend.reply("/api/v2/help_center/sections/42/articles.json", """{"articles": [{"id": 42, "title": "Porting your number",
            "body": "<p>Bring your number</p>"}]}""")
        val main = backend.startMain("selfcare://help")
        val help = { main.supportFragmentManager.findFragmentByTag(SupportFragment::class.java.name)?.view?.findViewById<View>(R.id.help_search_view) }
        // The search entry is looked up inside the help fragment, so null means the fragment or
        // its view is not there yet.
        waitFor { help() != null }

        help()!!.performClick()
        val search = { main.supportFragmentManager.findFragmentByTag("SupportSearchFragment")?.view }
        waitFor { search() != null }
        search()!!.findViewById<EditText>(R.id.support_search_bar).setText("port")
        // The search waits for the typing to pause (300 ms) before it asks the help centre.
        waitFor(200) { search()!!.texts().contains("Porting your number") }
        // The typed text reaches the help centre as the query parameter.
        assertEquals("port", backend.request("/api/v2/help_center/articles/search.json").requestUrl!!.queryParameter("query"))

        search()!!.allViews().first { it.hasOnClickListeners() && "Porting your number" in it.texts() }.performClick()
        val article = { main.supportFragmentManager.findFragmentByTag("ArticleHtmlFragment")?.view?.findViewById<TextView>(R.id.article_title) }
        waitFor { article()?.text?.toString() == "Porting your number" }
    }

    @Test
    fun theCategoriesPageListsTheHelpCentresCategoriesAndOneOpensItsSections() {
        replyCategories()
        val main = backend.startMain("selfcare://categories-page")
        val categories = { main.supportFragmentManager.findFragmentByTag("CategoriesFragmentV2")?.view }
        waitFor { categories()?.texts()?.contains("Billing") == true }

        categories()!!.allViews().first { it.hasOnClickListeners() && "Billing" in it.texts() }.performClick()
        val sections = { main.supportFragmentManager.findFragmentByTag("SectionsFragment")?.view }
        waitFor { sections()?.texts()?.contains("Paying your bill") == true }
        assertTrue(sections()!!.texts().toString(), "Paying your bill" in sections()!!.texts())

        // A section opens its articles below it.
        sections()!!.allViews().first { it.hasOnClickListeners() && "Paying your bill" in it.texts() }.performClick()
        // Article 7 belongs to section 6, so opening that section shows "Card payments".
        waitFor { sections()!!.texts().contains("Card payments") }
    }

    /** The help centre's one category, with one section of one article. */
    private fun replyCategories() {
        // All three paths use the ja locale segment. Category 5 holds section 6, which holds
        // article 7, and the articles reply declares a single page.
        backend.reply("/api/v2/help_center/ja/categories.json", """{"categories": [{"id": 5, "name": "Billing", "description": ""}]}""")
        backend.reply("/api/v2/help_center/ja/sections.json", """{"sections": [{"id": 6, "category_id": 5, "name": "Paying your bill",
            "description": ""}]}""")
        backend.reply("/api/v2/help_center/ja/articles.json", """{"articles": [{"id": 7, "title": "Card payments", "section_id": 6}],
            "page": 1, "per_page": 30, "page_count": 1}""")
    }
}
