/*
 * Sends requests through an OkHttpClient holding only VersionLocaleInterceptor to a MockWebServer
 * and inspects what arrives. The VLI headers are removed and rebuilt into the path in this order:
 * prefix, version, the locale segments, then the tenant (or mobile when no tenant header is
 * given), then the original path. The app version goes out as X-App-Version.
 */
package com.alsabex.modules.login.api.service

import com.alsabex.selfcare.data.local.application.AppVersionProviderImpl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** User-service calls name their version, locale and tenant in VLI headers; the path carries them. */
@RunWith(RobolectricTestRunner::class)
class UserServiceRoutingTest {
    private val server = MockWebServer()
    private val client = OkHttpClient.Builder()
        .addInterceptor(VersionLocaleInterceptor(AppVersionProviderImpl(RuntimeEnvironment.getApplication()))).build()

    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    /**
     * Queues one response per call and closes it, so each send pairs with exactly one takeRequest.
     */
    private fun send(vararg headers: Pair<String, String>) {
        server.enqueue(MockResponse().setBody("{}"))
        val request = Request.Builder().url(server.url("/otp"))
        headers.forEach { (name, value) -> request.header(name, value) }
        client.newCall(request.build()).execute().close()
    }

    @Test
    fun headersBecomePathSegmentsAndTheAppVersionIsSent() {
        send("VLI-Version" to "v4", "VLI-Localize" to "true", "VLI-Prefix" to "/api/v3/user-service")
        val plain = server.takeRequest()
        // /otp with prefix /api/v3/user-service and version v4, and no tenant, becomes
        // /api/v3/user-service/v4/jp/ja/mobile/otp.
        assertEquals("/api/v3/user-service/v4/jp/ja/mobile/otp", plain.path)
        assertEquals("1.42.0", plain.getHeader("X-App-Version"))
        assertNull(plain.getHeader("VLI-Version"))

        // Same path shape, with the tenant circles in the slot where mobile stood.
        send("VLI-Tenant" to "circles", "VLI-Version" to "v3", "VLI-Localize" to "true", "VLI-Prefix" to "/api/v3/user-service")
        assertEquals("/api/v3/user-service/v3/jp/ja/circles/otp", server.takeRequest().path)
    }
}
