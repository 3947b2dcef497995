/*
 * Runs DiscoverRepository and the view models built on it against the MockBackend rule's server,
 * through a Retrofit whose base URL is that server and which uses RxJava2 call adapters and Gson
 * converters. Each test enqueues or dispatches JSON replies and makes its calls. It then checks
 * the path the server received and the models the JSON became. The session is a
 * java.lang.reflect.Proxy, and its user id "u1" ends up in the movie preference path.
 */
package com.alsabex.selfcare.discover

import app.discover.api.DiscoverApi
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.google.gson.Gson
import com.alsabex.selfcare.discover.movies.MoviesDiscoverViewModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SoltaviaAllEventsViewModel
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession
import org.junit.Rule
import testsupport.MockBackend
import testsupport.waitFor

/** The discover feed's filters and event pages, against a server the test runs. */
@RunWith(RobolectricTestRunner::class)
class DiscoverRepositoryTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create()).build()
    // A session whose only answer is the user id "u1".
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserSession::class.java)) { _, method, _ ->
        if (method.name == "getUserId") "u1" else null } as UserSession
    /**
     * Both APIs come from the same Retrofit, so every request in a test reaches the one server and
     * takeRequest sees them in call order.
     */
    private val repository = DiscoverRepository(retrofit.create(DiscoverApi::class.java), retrofit.create(UserApi::class.java), session, Gson())

    @Test
    fun filtersLeadWithTheNoFilterChoiceAndKeepThePreselectedIds() {
        server.enqueue(MockResponse().setBody("""{"type": "event", "filters": [{"name": "category", "title": "Category",
            "no_filter": "All", "options": [{"id": 5, "title": "Music", "image": "m.png"}, {"id": 7, "title": "Food"}],
            "pre_selected": [5]}]}"""))
        val filter = repository.getDiscoverFilters().blockingGet().filters!!.single()
        assertEquals("/api/v3/discover/event/filters/sg-discover", server.takeRequest().path)
        // The no_filter text becomes a first option with id 0 ahead of the server's options, so 5
        // and 7 move to positions 1 and 2. pre_selected is passed through as given.
        assertEquals(listOf(0, 5, 7), filter.mFilterOptionsList.map { it.id })
        assertEquals("All", filter.mFilterOptionsList[0].name)
        assertEquals(listOf(5), filter.preSelected)
    }

    @Test
    fun eventPageReadsItsPartsAndAFailedReplyKeepsOnlyItsCode() {
        server.enqueue(MockResponse().setBody("""{"title": "Jazz night", "image": ["a.png"],
            "time": {"start": "19:00", "end": "22:00", "display": "7-10pm"},
            "location": {"address_line_1": "1 Bay Rd", "latitude": 1.5, "longitude": 103.8, "show": true},
            "purchase": {"title": "From", "button_title": "Buy", "deeplink": "app://buy", "price": {"value": 20.0}},
            "external_id": "ev-9", "promoters": ["Blue Note"],
            "metadata": {"likes": 3, "liked": true, "friend_activities": {"like": [{"fn": "Aki", "ln": "Mori", "nums": ["0901"]}]}},
            "footer_items": [{"label": {"text": "Limited seats"}}, {"button": {}}]}"""))
        val page = repository.requestEventArticle("a1").blockingGet()
        assertEquals("/api/v4/discover/article/a1/sg-discover", server.takeRequest().path)
        // A 200 reply fills model with the article. Footer and promoter data are kept on the page
        // beside it, not on the article.
        val article = page.model!!
        assertEquals("Jazz night", article.articleTitle)
        // A time object with start, end and display gives a range marked as a time, and the range
        // shows its display text.
        assertTrue(article.timeRange!!.isTime)
        assertEquals("7-10pm", article.timeRange!!.displayText)
        assertEquals("1 Bay Rd", article.location!!.address_line_1)
        // The purchase's deeplink becomes link, and external_id becomes ticketUrl on the next
        // line.
        assertEquals("app://buy", article.purchase!!.link)
        assertEquals("ev-9", article.ticketUrl)
        // Only the label item's text is read. The empty button item beside it does not break the
        // parse.
        assertEquals("Limited seats", page.footerData!!.footerText)
        assertEquals(listOf("Blue Note"), page.soltavia!!.promoters)
        // The friends who like it reach the article as contacts the screen can name.
        assertEquals(listOf("Aki Mori"), article.metadata!!.friendLikes!!.map { it.firstName + " " + it.lastName })

        server.enqueue(MockResponse().setResponseCode(404))
        val failed = repository.requestEventArticle("a2").blockingGet()
        // A 404 still completes the Single rather than erroring: the page keeps the status code
        // and has no model.
        assertEquals(404, failed.code)
        assertNull(failed.model)
    }

    @Test
    fun likedEventsOfAPageWithoutGroupsEndInAnError() {
        server.enqueue(MockResponse().setBody("""{"result": {"components": []}}"""))
        val liked = repository.getLikedEvents().test()
        // The error arrives later than test() returns, so the TestObserver is polled. A page whose
        // components list is empty ends in NoSuchElementException.
        waitFor { liked.errorCount() > 0 }
        liked.assertError(NoSuchElementException::class.java)
    }

    @Test
    fun cinemaPreferenceIsTheUsersAndAReplyWithoutMoviesGivesNoCinemas() {
        val viewModel = MoviesDiscoverViewModel(repository)
        server.enqueue(MockResponse().setBody("""{"movies": {"cinemas": {"list_val": ["c1", "c2"]}}}"""))
        viewModel.fetchUserCinemaPreference()
        assertEquals("/movies/users/u1/preferences", server.takeRequest().path)
        assertEquals(listOf("c1", "c2"), viewModel.getUserCinemaIds())

        server.enqueue(MockResponse().setBody("{}"))
        viewModel.fetchUserCinemaPreference()
        // A reply with no movies object resets the ids to an empty list rather than keeping c1 and
        // c2 from the first fetch.
        assertEquals(emptyList<String>(), viewModel.getUserCinemaIds())
    }

    @Test
    fun soltaviaEventsCarryTheirLikeCheckInDescriptionAndPositivePrice() {
        server.enqueue(MockResponse().setBody("""{"result": {"components": [{"list": [
            {"id": "e1", "type": "event", "image": "e.png", "deeplink": "app://e1", "metadata": {"title": "Gala", "liked": true,
                "checked_in": true, "can_check_in": true, "likes": 3, "description": {"content": "Black tie", "deeplink": "app://d"},
                "purchase": {"price": {"prefix": "$", "value": 1234.0}}}},
            {"id": "e2", "type": "event", "image": "f.png", "metadata": {"purchase": {"price": {"prefix": "$", "value": 0.0}}}}]}]}}"""))
        val events = SoltaviaAllEventsViewModel(repository)
        // Requests the events with the tag query checked below. getData then holds both events in
        // reply order.
        events.onRefreshData()
        assertEquals("tags=soltavia", server.takeRequest().requestUrl!!.query)
        val (gala, free) = events.getData().value!!
        // liked, checked_in, can_check_in and likes are read from each event's metadata.
        assertEquals(listOf(true, true, true, 3), listOf(gala.isLiked, gala.isCheckedIn, gala.canCheckIn, gala.likes))
        assertEquals("Black tie" to "app://d", gala.description to gala.deeplinkEvent)
        // The value 1234.0 is grouped with a comma and shown without decimals, and the prefix "$"
        // is placed after it: "1,234$".
        assertEquals("1,234$", gala.ampliPrice)
        assertEquals("ABCD", free.ampliPrice)
    }

    @Test
    fun aSearchShowsTheArticlesFoundForItsWords() {
        // Runs work on the computation scheduler inline on the calling thread. This means the
        // search's LiveData values are already set when the test reads them.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        // Answers by the keywords parameter: "jazz" gets one article, a request without keywords
        // gets an empty object, and any other word gets a 500.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.queryParameter("keywords")) {
                "jazz" -> MockResponse().setBody("""{"result": {"components": [{"list": [{"id": "a1", "type": "article", "image": "a.png"}]}]}}""")
                null -> MockResponse().setBody("{}")
                else -> MockResponse().setResponseCode(500)
            }
        }
        val events = DiscoverEventsViewModel(repository)
        events.search("jazz")
        assertEquals(listOf("a1"), events.searchResults.value?.map { it.id })
        events.search("rock")
        // "rock" gets a 500, which the view model reports through searchError rather than through
        // the results.
        assertTrue(events.searchError.value != null)
    }
}
