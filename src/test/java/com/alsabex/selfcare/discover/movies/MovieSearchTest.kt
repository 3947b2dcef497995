/*
 * Calls MoviesDiscoverViewModel.searchMovies against the MockBackend server. The dispatcher
 * answers by the query parameter, so each search gets its reply however many requests arrive. The
 * computation scheduler is first made to run inline, so the results or the error are set before
 * the assertions read them.
 */
package com.alsabex.selfcare.discover.movies

import app.discover.api.DiscoverApi
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.google.gson.Gson
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import testsupport.MockBackend

/** Movie search: the movies the server finds for the typed words, and a failed search. */
@RunWith(RobolectricTestRunner::class)
class MovieSearchTest {
    @get:Rule
    val backend = MockBackend()
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserSession::class.java)) { _, _, _ -> null } as UserSession

    @Test
    fun aSearchListsTheMoviesFoundAndAFailedOneReportsItsError() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        backend.server.dispatcher = object : Dispatcher() {
            // Only query=dune gets movies. Every other query, "zzz" included, gets a 500.
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.queryParameter("query")) {
                "dune" -> MockResponse().setBody("""{"result": {"movies": [{"id": "m1", "name": "Dune", "poster_image": "d.png",
                    "show_rating": true, "ratings": [{"type": "star_rating", "value": 4.5}]}]}}""")
                else -> MockResponse().setResponseCode(500)
            }
        }
        val viewModel = MoviesDiscoverViewModel(
            DiscoverRepository(backend.api(DiscoverApi::class.java), backend.api(UserApi::class.java), session, Gson()))
        viewModel.searchMovies("dune")
        val found = viewModel.searchResults.value!!.movies!!.single()
        // name becomes title and poster_image becomes posterUrl.
        assertEquals(listOf("Dune", "d.png"), listOf(found.title, found.posterUrl))
        // The rating is picked by its star_rating type, and its 4.5 is compared as a Float.
        assertEquals(4.5f, found.ratings!!.first { it.type == "star_rating" }.value)

        viewModel.searchMovies("zzz")
        assertNotNull(viewModel.searchError.value)
    }
}
