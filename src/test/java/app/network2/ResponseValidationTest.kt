/*
 * Sends OkHttp calls through ResponseValidationInterceptor to a MockWebServer and checks which
 * exception each answer, or lack of answer, becomes. It also checks what TransportResult keeps of
 * each exception. Connectivity is shadowed: each test starts with an active network that has
 * internet, and one test takes it away. OutageState keeps a blocking exception beyond a single
 * call, so it is reset after every test.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.apierror.TransportResult
import com.alsabex.api.http.exception.HttpStatusDetailedException
import com.alsabex.api.http.exception.HttpStatusException
import com.alsabex.api.http.exception.InvalidUserException
import com.alsabex.api.http.exception.NoConnectionException
import com.alsabex.api.http.exception.ServerNotFoundException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import outage.OutageState

/** How the legacy client turns the server's error answers into the app's exceptions. */
@RunWith(RobolectricTestRunner::class)
class ResponseValidationTest {
    private val server = MockWebServer()
    /**
     * Only the validating interceptor is added, so the thrown exceptions come from it or from
     * OkHttp itself.
     */
    private val client = OkHttpClient.Builder().addInterceptor(ResponseValidationInterceptor()).build()

    private val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)

    private fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute()

    private fun online(internet: Boolean) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Replaces the active network's capabilities; without NET_CAPABILITY_INTERNET the device
        // counts as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Before
    fun deviceOnline() = online(true)

    @After
    fun stop() {
        server.shutdown()
        // The outage test sets this shared field; clearing it keeps later tests from being
        // blocked.
        OutageState.blockingException = null
        stopKoin()
    }

    @Test
    fun errorBodyKeepsItsDetailsThroughToTheTransportResult() {
        // A 400 with an error body, whose code, title and message are expected to survive into
        // TransportResult's exception.
        server.enqueue(MockResponse().setResponseCode(400)
            .setBody("""{"error":{"code":12,"title":"Plan locked","message":"Try again tomorrow"}}"""))

        val e = assertThrows(HttpStatusDetailedException::class.java) { get(server.url("/plan").toString()) }
        assertEquals(400, e.httpCode)
        val result = TransportResult.ResultFactory.fromApiException(e)
        assertFalse(result.success)
        assertEquals(12, result.exception!!.errorCode)
        assertEquals("Plan locked", result.exception!!.errorTitle)
        assertEquals("Try again tomorrow", result.exception!!.errorMessage)
    }

    @Test
    fun refusedUserAndBareErrorStatusKeepTheirKinds() {
        // A 403 becomes InvalidUserException. A bare 500 becomes HttpStatusException, and its HTTP
        // code becomes the result's error code.
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"error":{"code":5}}"""))
        server.enqueue(MockResponse().setResponseCode(500))

        assertThrows(InvalidUserException::class.java) { get(server.url("/account").toString()) }
        val e = assertThrows(HttpStatusException::class.java) { get(server.url("/account").toString()) }
        assertEquals(500, TransportResult.ResultFactory.fromApiException(e).exception!!.errorCode)
    }

    @Test
    fun outageAnswerBlocksFurtherCallsUntilItsEndWithoutReachingTheServer() {
        // A block_until one minute ahead marks an outage.
        val until = System.currentTimeMillis() + 60_000
        server.enqueue(MockResponse().setResponseCode(503)
            .setBody("""{"error":{"code":99,"title":"Maintenance","block_until":$until}}"""))

        val first = assertThrows(HttpStatusDetailedException::class.java) { get(server.url("/usage").toString()) }
        val second = assertThrows(HttpStatusDetailedException::class.java) { get(server.url("/usage").toString()) }
        // The second call throws the very same exception without a request, so the server saw only
        // one.
        assertSame(first, second)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun callsThatGetNoAnswerFailAsTransportErrors() {
        // The reserved .invalid domain never resolves, so the call gets no answer and fails as
        // ServerNotFoundException.
        assertThrows(ServerNotFoundException::class.java) { get("http://selfcare.invalid/usage") }

        online(false)
        // While offline, the call is refused before any request is sent.
        assertThrows(NoConnectionException::class.java) { get(server.url("/usage").toString()) }
        assertEquals(0, server.requestCount)
    }
}
