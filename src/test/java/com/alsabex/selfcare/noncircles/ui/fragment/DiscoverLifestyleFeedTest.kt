/*
 * Runs the Discover screens inside MainActivity against the Backend rule, which answers each path
 * with a reply the test sets and keeps the requests it received. Each test seeds the replies it
 * needs before starting, opens a deep link, and polls with waitFor until the server's text shows.
 * The tests then read the recorded request to check the path and query the app built. They also
 * read texts from a fragment's view, a dialog's list or the clipboard.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.shown
import testsupport.texts
import testsupport.waitFor

/** Discover lifestyle feed: a curated collection, opened by its deep link, and a guest's Discover tab, from the server; the events' filter screen after a failed load, and the filter it applies. */
@RunWith(RobolectricTestRunner::class)
class DiscoverLifestyleFeedTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theCuratedLinkShowsTheCollectionTheServerSends() {
        // The collection's meta data fills the header and its list fills the cards. Each card text
        // checked at the end comes from this one event's metadata.
        backend.reply("/api/v3/discover/articles", """{"code": 0, "result": {"components": [{"component_meta_data": {"title": "Weekend picks",
            "creator_name": "Aki", "description": "Music by the bay"},
            "list": [{"id": "e1", "type": "event", "metadata": {"title": "Jazz night", "type": "Music", "date": "1 May", "map_info": {"content": "Bay stage"}}}]}]}}""")
        val main = backend.startMain()

        main.onNavigate("selfcare://event-curated", null)
        // Advances the main looper's clock by one second and runs the work due in that time, so
        // the navigation has started before polling begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val title = { main.findViewById<TextView>(R.id.ncl_fragment_curated_event_title)?.text?.toString() }
        waitFor { title() == "Weekend picks" }

        assertEquals("Weekend picks", title())
        assertEquals("Aki", main.findViewById<TextView>(R.id.ncl_fragment_curated_event_curator_name).text.toString())
        // The curated link asks for articles with tags=curated, read from the request the server
        // recorded for that path.
        assertEquals("/api/v3/discover/articles?tags=curated", backend.request("/api/v3/discover/articles").path)
        val cards = main.findViewById<RecyclerView>(R.id.ncl_fragment_curated_event_recyclerview)
        waitFor { "Jazz night" in cards.texts() }
        assertTrue(cards.texts().containsAll(listOf("Jazz night", "Music", "1 May", "Bay stage")))
    }

    /**
     * A one-page feed: a basic component holding one event under its title, and a like component
     * whose empty list gives no text to the checks.
     */
    private fun replyFeed() = backend.reply("/api/v3/discover/feed", """{"result": {"page": 1, "total_pages": 1, "components": [
        {"type": "basic", "component_meta_data": {"title": "This weekend"}, "list": [{"id": "e1", "type": "event", "image": "",
        "metadata": {"title": "Jazz night", "date": "1 May"}}]}, {"type": "like", "list": []}]}}""")

    @Test
    fun theTodayLinkOpensTheFeed() {
        replyFeed()
        val main = backend.startMain()
        main.open("selfcare://discover-today")
        val feed = { main.supportFragmentManager.findFragmentByTag("NCLDiscoverLandingFragment")?.view }
        waitFor { feed()?.texts()?.contains("Jazz night") == true }
        assertTrue(feed()!!.texts().containsAll(listOf("This weekend", "Jazz night")))
    }

    @Test
    fun aGuestLandsOnTheDiscoverTabWithTheServersFeed() {
        replyFeed()
        // The user type is stored before MainActivity is built, so its first start already treats
        // the user as a guest.
        CredentialsPreferences(backend.startApp()).setUserType("Guest")
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()

        val tab = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The guest's selected bottom tab is the one titled Today.
        assertEquals("Today", tab.menu.findItem(tab.selectedItemId).title)
        val feed = { main.supportFragmentManager.findFragmentByTag("DiscoverDashboardFragment")?.view }
        waitFor { feed()?.texts()?.contains("Jazz night") == true }
        assertTrue(feed()!!.texts().containsAll(listOf("This weekend", "Jazz night")))
    }

    @Test
    fun aFailedFilterLoadShowsItsErrorAndItsRetryShowsTheFiltersWhosePickTheEventsRequestCarries() {
        val filters = "/api/v3/discover/event/filters/sg-discover"
        // A 500 on the filter list makes the filter screen show the no-internet error title.
        backend.reply(filters, "{}", 500)
        val main = backend.startMain()
        main.open("selfcare://event-discover")
        main.findViewById<View>(R.id.ncl_fragment_discover_filter_button).performClick()
        val screen = { main.supportFragmentManager.fragments.filterIsInstance<NCLFilterFragment>().firstOrNull()?.view }
        val error = main.getString(R.string.data_loading_error_no_internet_message_title)
        waitFor { screen()?.texts()?.contains(error) == true }
        assertTrue(screen()!!.texts().contains(error))

        // Replacing the reply lets the retry, through the refresh view, load one date filter with
        // its no-filter label and one option.
        backend.reply(filters, """{"filters": [{"name": "date", "title": "When", "no_filter": "Any time", "options": [{"id": 1, "title": "Today"}]}]}""")
        screen()!!.findViewById<View>(R.id.fragment_base_layout_refresh).performClick()
        waitFor { "Today" in screen()!!.texts() }
        assertTrue(screen()!!.texts().containsAll(listOf("When", "Any time", "Today")))

        // Picking the option with id 1 under the filter named date makes the events request carry
        // date=1.
        screen()!!.allViews().first { it is TextView && it.text == "Today" }.performClick()
        screen()!!.findViewById<View>(R.id.filter_apply).performClick()
        val events = "/api/v3/discover/event/filtered/articles/sg-discover"
        assertEquals("$events?date=1", backend.request(events).path)
        // Applying closes the filter screen, so its fragment leaves the manager.
        waitFor { screen() == null }
        assertNull(screen())
    }

    /** Opens event-discover on the server's group of events, shown once its [title] is. */
    private fun openEvents(title: String, group: String): MainActivity {
        backend.reply("/api/v3/discover/event/discover/articles/sg-discover", """{"result": {"components": [$group]}}""")
        val main = backend.startMain()
        main.open("selfcare://event-discover")
        // Waits on the whole window's texts, so the helper needs no fragment tag.
        waitFor { title in main.window.decorView.texts() }
        return main
    }

    @Test
    fun aBigGroupKeepsOnePageIndicatorWhenTheFilterScreenReloadsTheFeed() {
        // A big group with two events; its list is where the page indicator decoration is added.
        val main = openEvents("Top picks", """{"type": "group", "style": "big", "title": "Top picks", "list": [{"id": "e1", "type": "event"}, {"id": "e2", "type": "event"}]}""")
        backend.reply("/api/v3/discover/event/filters/sg-discover", """{"filters": [{"name": "date", "title": "When", "no_filter": "Any time", "options": [{"id": 1, "title": "Today"}]}]}""")
        main.findViewById<View>(R.id.ncl_fragment_discover_filter_button).performClick()
        val screen = { main.supportFragmentManager.fragments.filterIsInstance<NCLFilterFragment>().firstOrNull()?.view }
        waitFor { screen()?.texts()?.contains("Today") == true }
        screen()!!.findViewById<View>(R.id.filter_apply).performClick()
        // Two requests on the discover path mean the feed loaded once at start and once after
        // apply.
        waitFor { backend.sent.count { it.path!!.startsWith("/api/v3/discover/event/discover/") } == 2 }
        // The condition never holds, so the count below is read only after this wait has passed,
        // which gives the reloaded views time to settle.
        waitFor { false }
        // After the reload, the list must still hold a single item decoration rather than one per
        // load.
        assertEquals(1, main.findViewById<RecyclerView>(R.id.ncl_feed_item_layout_list).itemDecorationCount)
    }

    @Test
    fun anEventsShareOffersCopyTextWhichCopiesItsInvite() {
        val main = openEvents("Jazz night", """{"type": "group", "list": [{"id": "e3", "type": "event", "metadata": {"title": "Jazz night", "date": "1 May"}}]}""")
        main.findViewById<View>(R.id.ncl_event_big_layout_invite_button).performClick()
        // The invite button opens an AlertDialog whose list holds the share choices. The lambda
        // rereads the latest dialog on each call.
        val choices = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView }
        val copyText = main.getString(R.string.copy_text_title)
        waitFor { choices()?.texts()?.contains(copyText) == true }
        // The copy entry is found by its text, so the test does not depend on where it sits in the
        // list.
        val position = choices()!!.texts().indexOf(copyText)
        choices()!!.performItemClick(choices()!!.getChildAt(position), position, 0)
        val copied = main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The copied invite must carry the event's title and date. On failure, the message shows
        // the clipboard text.
        assertTrue(copied, "Jazz night" in copied && "1 May" in copied)
    }
}
