/*
 * Runs ClickstreamDispatcher against a MockWebServer, with a SessionDelegate built from proxy
 * session objects, and checks when it posts and what. Events are queued rather than sent one at a
 * time. The test sends five and confirms nothing is posted, then sends a sixth and reads the
 * single batch.
 */
package app.clickstream

import android.app.Application
import app.network3.ResponseInterceptor
import app.session2.DeviceInfo
import app.session2.ErrorLogSettings
import app.session2.SessionDelegate
import app.session2.SessionDetails
import app.session2.SessionLifecycle
import app.session2.UserInfo
import com.alsabex.instrumentation.clevertap.model.Analytics
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClickstreamDispatcherTest {
    private val server = MockWebServer()

    /**
     * Clears Koin's global context after each test so the next application start can start it
     * again.
     */
    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    /** The session as the app's Koin graph hands it: each getter answers from [values]. */
    private inline fun <reified T> session(values: Map<String, String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> values[m.name] ?: "" } as T

    private fun event(name: String) = Analytics().apply { eventName = name; data = mapOf("screen" to "home") }

    @Test
    fun storesEventsAndPostsThemInOneBatchOnceFiveAreQueued() {
        // One reply, for the single batch POST expected.
        server.enqueue(MockResponse().setBody("{}"))
        val delegate = SessionDelegate(
            session<DeviceInfo>(mapOf("getDeviceId" to "device-1")), session<ErrorLogSettings>(emptyMap()),
            session<UserInfo>(mapOf("getUserId" to "user-1")), session<SessionDetails>(mapOf("getCountryCode" to "jp")),
            session<SessionLifecycle>(emptyMap()),
        )
        val app = RuntimeEnvironment.getApplication() as Application
        // The last argument points the dispatcher at the mock server's base URL.
        val dispatcher = ClickstreamDispatcher(app, delegate, ResponseInterceptor(app), HttpLoggingInterceptor(), false, "jp", server.url("/").toString())

        repeat(5) { dispatcher.sendAnalytics(event("tap$it")) }
        // With five events queued, nothing is posted within 300 ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
        dispatcher.sendAnalytics(event("tap5"))

        val request = server.takeRequest(5, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("POST", request!!.method)
        val body = request.body.readUtf8()
        // The user and device ids come from the proxied session getters.
        assertTrue(body.contains("\"userId\":\"user-1\"") && body.contains("\"deviceId\":\"device-1\""))
        // The batch holds exactly tap0 to tap4 in order; tap5, whose send set off the post, is not
        // in it.
        assertEquals((0..4).map { "tap$it" }, Regex("\"name\":\"(tap\\d)\"").findAll(body).map { it.groupValues[1] }.toList())
    }
}
