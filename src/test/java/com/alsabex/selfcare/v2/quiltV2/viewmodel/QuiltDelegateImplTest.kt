/*
 * Tests QuiltDelegateImpl.fetchQuilt against MockWebServer through a QuiltV2Repo with a network
 * repo and a Gson cache repo. A successful fetch puts the caller's headers and query map on
 * quilt/page/{page} and returns QuiltResult.Ok. A later call for the same page with false returns
 * the stored page with no new request. A body with errors becomes Maintenance, and a 403 fails
 * without a retry. One 500 is followed by a second request, while repeated 500s stop after four
 * requests with an HttpException.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.preference.PreferenceDataStore
import app.quilt.QuiltRepository.QuiltResult
import com.alsabex.quilt.repo.CacheQuiltRepo
import com.alsabex.quilt.repo.NetworkQuiltRepo
import com.alsabex.quilt.repo.QuiltNetworkSource
import com.alsabex.quilt.repo.QuiltV2Repo
import com.bumptech.glide.Glide
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import org.junit.Rule
import testsupport.MockBackend

/** The quilt pages: quilt/page/{page} through the network repo, kept in the page cache, as the pages' QuiltRepository. */
@RunWith(RobolectricTestRunner::class)
class QuiltDelegateImplTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val source = backend.api(QuiltNetworkSource::class.java)
    private val quilt = QuiltDelegateImpl(
        QuiltV2Repo(NetworkQuiltRepo(source), CacheQuiltRepo(Gson())),
        object : PreferenceDataStore() {},
        Glide.with(RuntimeEnvironment.getApplication()),
        Gson()
    )

    @Test
    fun aFetchedPageIsShownAndThenAnsweredFromTheCache() {
        server.enqueue(MockResponse().setBody("""{"metadata":{"survey":{"id":"s1"}},"widgets":[],"page_widgets":[]}"""))
        // With true the page comes from the server; the header map goes on the request and the
        // query map onto the URL as tab=2.
        val fetched = quilt.fetchQuilt("home-page", true, mapOf("X-Plan" to "p1"), mapOf("tab" to "2")).blockingFirst()
        val sent = server.takeRequest()
        assertEquals("/quilt/page/home-page?tab=2", sent.path)
        assertEquals("p1", sent.getHeader("X-Plan"))
        assertEquals("s1", (fetched as QuiltResult.Ok).response.metadata?.survey?.id)

        // With false and empty maps the same page id is answered from what the first call stored;
        // requestCount staying at 1 proves no network call.
        val cached = quilt.fetchQuilt("home-page", false, emptyMap(), emptyMap()).blockingFirst()
        assertEquals("s1", (cached as QuiltResult.Ok).response.metadata?.survey?.id)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aPageWithErrorsIsMaintenanceAndForbiddenIsNotRetried() {
        server.enqueue(MockResponse().setBody("""{"errors":{"title":"Down","message":"Back soon"}}"""))
        val down = quilt.fetchQuilt("shop", true, emptyMap(), emptyMap()).blockingFirst()
        assertEquals("Back soon", (down as QuiltResult.Maintenance).errorData.message)

        server.enqueue(MockResponse().setResponseCode(403))
        // test() collects the error instead of throwing it; two requests in total means one per
        // call, so the 403 got no retry.
        val error = quilt.fetchQuilt("shop", true, emptyMap(), emptyMap()).test().errors().single()
        assertTrue(error is HttpException)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aPageThatFailsOnceIsFetchedAgain() {
        server.enqueue(MockResponse().setResponseCode(500))
        // Two success bodies are queued but one is enough; a count of 2 means one failed request
        // and one retry.
        repeat(2) { server.enqueue(MockResponse().setBody("""{"metadata":{"survey":{"id":"s2"}},"widgets":[],"page_widgets":[]}""")) }
        val page = quilt.fetchQuilt("plans", true, emptyMap(), emptyMap()).blockingFirst()
        assertEquals("s2", (page as QuiltResult.Ok).response.metadata?.survey?.id)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aPageThatKeepsFailingIsAskedFourTimesAndThenFails() {
        // Five failures are queued, one more than needed, so a fifth attempt would still get a
        // 500; the count of 4 is the first request plus three retries.
        repeat(5) { server.enqueue(MockResponse().setResponseCode(500)) }
        val error = quilt.fetchQuilt("plans", true, emptyMap(), emptyMap()).test().errors().single()
        assertTrue(error is HttpException)
        assertEquals(4, server.requestCount)
    }
}
