/*
 * Checks three effects of AmApplication's start under Robolectric. A server URL stored in the
 * server_settings preferences becomes every Koin base URL property. A 403 seen by
 * ForbiddenResponseInterceptor clears the stored auth token and starts LaunchActivity. The
 * api_client OkHttpClient sends the stored session's token, a user id and the platform as headers.
 * The first and third tests store the setting before calling onCreate again, since the setting is
 * read when the app starts.
 */
package com.alsabex.selfcare

import android.content.Context
import app.user.CredentialsPreferences
import com.alsabex.selfcare.dashboard.telco.repo.network.ForbiddenResponseInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AmApplicationTest {

    @Test
    fun startTakesTheStoredServerAsEveryBaseUrl() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        // commit writes synchronously, unlike apply, so onCreate below already sees the value.
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", "http://localhost:8080/").commit()
        app.onCreate()
        val koin = GlobalContext.get()
        // Every property named in baseUrlProperties must resolve to the stored URL.
        baseUrlProperties.forEach { assertEquals("http://localhost:8080/", koin.getProperty<String>(it)) }
    }

    @Test
    fun aSessionTheServerRefusesIsClearedAndTheAppStartsAgainAtItsLauncher() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        val session = CredentialsPreferences(app)
        session.setUserType("CirclesOne")
        session.setAuthToken("stored-token")
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(403))
        // The interceptor is built by hand rather than taken from Koin, so only its own reaction
        // to the 403 below is tested.
        val client = OkHttpClient.Builder().addInterceptor(ForbiddenResponseInterceptor(app, session, app)).build()
        client.newCall(Request.Builder().url(server.url("/usage")).build()).execute().close()
        server.shutdown()
        // Read through a new CredentialsPreferences; the token stored above is expected to read
        // back empty.
        assertEquals("", CredentialsPreferences(app).getAuthToken())
        // nextStartedActivity takes the first activity start recorded by the shadow application,
        // which must be the launcher activity.
        val restart = shadowOf(app).nextStartedActivity
        assertEquals("com.alsabex.selfcare.v2.splash.LaunchActivity", restart.component?.className)
    }

    @Test
    fun theStartedAppCallsTheServerSettingWithTheStoredSession() {
        val server = MockWebServer()
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        // The token is stored as is and is expected back unchanged in the X-AUTH header.
        val token = "eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature"
        // The session is stored after onCreate, so the headers checked below come from the session
        // as stored when the request is made.
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken(token) }
        server.enqueue(MockResponse().setBody("{}"))
        val client = GlobalContext.get().get<OkHttpClient>(named("api_client"))
        client.newCall(Request.Builder().url(server.url("/v4/usage")).build()).execute().close()
        // takeRequest returns the recorded request, and the server is shut down only after it has
        // been read.
        val sent = server.takeRequest()
        server.shutdown()
        assertEquals(token, sent.getHeader("X-AUTH"))
        assertEquals("user-1", sent.getHeader("X-USER-ID"))
        assertEquals("Android", sent.getHeader("X-App-Platform"))
    }
}
