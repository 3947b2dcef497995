/*
 * Builds a HelpRepository on a MockBackend's SupportApi and real credential preferences. Each test
 * enqueues a JSON reply, calls the repository, then takes the recorded request to check its
 * method, path and body. The checks cover the flattened help-home rows, the zendesk label the
 * reply leaves in preferences, and the order and status mapping of support tickets.
 */
package com.alsabex.selfcare.help

import app.help.api.SupportApi
import app.storage.AppHolder
import app.user.CredentialsPreferences
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpDynamicFaqsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSettingsItem
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import testsupport.MockBackend

/** The help centre's home sections and the support ticket list, from a server the test runs. */
@RunWith(RobolectricTestRunner::class)
class HelpRepositoryTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = CredentialsPreferences(app)
    /**
     * The repository shares the test's preferences object, so the label it writes can be read back
     * directly.
     */
    private val repository = HelpRepository(
        backend.api(SupportApi::class.java),
        AppHolder(app), prefs,
    )

    @Test
    fun helpHomeListsItsSectionsInOrderAndKeepsTheCustomersLabel() {
        server.enqueue(MockResponse().setBody("""{"code": 0,
            "top_faqs": {"header_title": "For you", "items": [{"title": "Why is my bill higher?"}]},
            "faq_items": {"header_title": "Popular", "show_all_title": "See all",
                "featured": [{"title": "Roaming", "image_url": "http://localhost/r.png"}, {"title": "eSIM"}],
                "contact_us": {"title": "Contact us", "subtitle": ""}},
            "other_items": [{"title": "My tickets", "item_id": "tickets"}],
            "meta": {"customer_detail": {"zendesk_label": "vip"}}}"""))
        // The nine expected rows follow the reply: the search row, then a header with the top_faqs
        // rows, a header with one featured row for each of the two featured entries, a header with
        // the contact-us row, and one settings row for the single other_items entry.
        val sections = repository.getHelpData().blockingGet()
        assertEquals(listOf(HelpSearchItem::class, HelpHeaderItem::class, HelpDynamicFaqsItem::class,
            HelpHeaderItem::class, HelpFeaturedItems::class, HelpFeaturedItems::class, HelpHeaderItem::class,
            HelpContactUsItem::class, HelpSettingsItem::class), sections.map { it::class })
        // Only the show-all title opens the full list.
        assertEquals(listOf(false, false, true), sections.filterIsInstance<HelpHeaderItem>().map { it.isClickable })
        // The label comes from meta.customer_detail.zendesk_label.
        assertEquals("vip", prefs.getRawString("zendesk_label"))
        server.takeRequest().let {
            assertEquals("POST /layout/help/list", "${it.method} ${it.path}")
            // The home layout is fetched with a POST whose JSON body names the contact_us layout.
            assertEquals("""{"layout":"contact_us"}""", it.body.readUtf8())
        }

        // Without a contact-us text or a label, no contact row is shown and the old label is cleared.
        server.enqueue(MockResponse().setBody("""{"code": 0, "other_items": [],
            "faq_items": {"featured": [], "contact_us": {"title": "", "subtitle": null}}}"""))
        // With no top_faqs, empty featured and other_items, and a blank contact title, only the
        // search row is left.
        assertEquals(listOf(HelpSearchItem::class), repository.getHelpData().blockingGet().map { it::class })
        // A reply without a label overwrites the earlier "vip" with an empty string rather than
        // leaving it.
        assertEquals("", prefs.getRawString("zendesk_label"))
    }

    @Test
    fun ticketsAreNewestFirstWithTheirStatus() {
        server.enqueue(MockResponse().setBody("""{"code": 0, "result": [
            {"id": "1", "subject": "Old", "status": "solved", "created_at": "2024-01-01T10:00:00Z", "updated_at": "2024-01-02T10:00:00Z"},
            {"id": "2", "subject": "New", "status": "on-hold", "created_at": "2024-02-01T10:00:00Z", "updated_at": "2024-02-03T10:00:00Z"},
            {"id": "3", "subject": "Asked", "status": "new", "created_at": "2024-01-15T10:00:00Z", "updated_at": ""}]}"""))
        // blockingFirst takes the first emitted list from the ticket stream.
        val tickets = repository.getSupportTickets().blockingFirst()
        // Newest first holds by creation date (Feb 1, Jan 15, Jan 1), and ticket 3's empty
        // updated_at does not break the ordering. "on-hold" maps to ON_HOLD and "new" maps to
        // OPEN.
        assertEquals(listOf("2" to ZendeskTicketModel.Status.ON_HOLD, "3" to ZendeskTicketModel.Status.OPEN,
            "1" to ZendeskTicketModel.Status.SOLVED), tickets.map { it.id to it.status })
        assertEquals("/zendeskTickets", server.takeRequest().path)
    }
}
