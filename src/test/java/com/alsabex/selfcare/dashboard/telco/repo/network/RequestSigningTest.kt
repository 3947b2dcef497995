/*
 * Posts forms through RequestSigningInterceptor to a local server and returns the path the server
 * actually received. The session holds the user key "key1" and an auth token before the client is
 * built. For /api paths the interceptor appends that key and a 32-hex-digit checksum. The tests
 * pin four things: the checksum ignores field order but follows field values, some paths get only
 * the key or no segments at all, and a query string keeps its place.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Request signing (networkModule's legacy and caching clients): user key and checksum path segments. */
@RunWith(RobolectricTestRunner::class)
class RequestSigningTest {
    private val app = RuntimeEnvironment.getApplication() as AmApplication
    private val server = MockWebServer()
    private val session = CredentialsPreferences(app).apply {
        commitString("user_key", "key1", true)
        setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1MSJ9.sig")
    }
    private val client = OkHttpClient.Builder().addInterceptor(RequestSigningInterceptor("test", session)).build()

    @After
    fun stop() = server.shutdown()

    private fun post(path: String, vararg fields: Pair<String, String>): String {
        server.enqueue(MockResponse())
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        client.newCall(Request.Builder().url(server.url(path)).post(form).build()).execute().close()
        // The recorded path includes any query string, and takeRequest returns the request that
        // the enqueued reply answered.
        return server.takeRequest().path!!
    }

    @Test
    fun formFieldsAreSignedInAnyOrderUnderTheUserKey() {
        val signed = post("/api/bills", "b" to "2", "a" to "1")
        assertTrue(signed, Regex("/api/bills/key1/[0-9a-f]{32}").matches(signed))
        // The same fields in reverse order must give an identical path, so the checksum cannot
        // depend on insertion order. Changing b from 2 to 3 must change it.
        assertEquals(signed, post("/api/bills", "a" to "1", "b" to "2"))
        assertNotEquals(signed, post("/api/bills", "a" to "1", "b" to "3"))
    }

    @Test
    fun refreshCarriesOnlyTheKeyAndVersionedPathsNoSegments() {
        assertEquals("/api/registration/refresh/key1", post("/api/registration/refresh", "a" to "1"))
        // An /api/v4 path loses its /api prefix and gets neither key nor checksum, giving
        // /v4/usage.
        assertEquals("/v4/usage", post("/api/v4/usage", "a" to "1"))
    }

    @Test
    fun aRepeatedQueryKeyStaysAfterTheSigningSegments() {
        server.enqueue(MockResponse())
        client.newCall(Request.Builder().url(server.url("/api/bills?a=1&a=2")).build()).execute().close()
        val signed = server.takeRequest().path!!
        // Both signing segments and a trailing slash go before the query, and a=1 and a=2 are both
        // kept in their order.
        assertTrue(signed, Regex("/api/bills/key1/[0-9a-f]{32}/\\?a=1&a=2").matches(signed))
    }
}
