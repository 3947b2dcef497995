/*
 * Drives TokenRefreshAuthenticator through an OkHttp client whose requests also pass
 * RequestParamsInterceptor, against a local server that answers the first call with 401. On that
 * 401 the authenticator calls UserApi's /users/token, stores the token it gets and repeats the
 * call with that token in X-AUTH. A refused refresh starts the launch activity and hands back the
 * 401. UserPreferences is registered with Koin before the client is built. Each test starts with
 * the user type "CirclesOne" and the "old" token.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import android.util.Base64
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.AmApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** A call the server answers 401: the session token is refreshed once through UserApi. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private val app = RuntimeEnvironment.getApplication() as AmApplication
    private val server = MockWebServer()
    private val session = CredentialsPreferences(app)
    private lateinit var client: OkHttpClient

    /**
     * Builds a three-part token from URL-safe Base64 of a fixed header and of a body carrying the
     * given sub, with no padding or line breaks, then adds a literal last part. The same subject
     * always gives the same string, so tokens can be compared by equality.
     */
    private fun jwt(subject: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("{\"alg\":\"none\"}") + "." + part("{\"sub\":\"$subject\"}") + ".signature"
    }

    @Before
    fun setUp() {
        loadKoinModules(module { single { UserPreferences(app) } })
        val userApi = Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(UserApi::class.java)
        val params = RequestParamsInterceptor("test", session)
        client = OkHttpClient.Builder()
            .addInterceptor(params)
            .authenticator(TokenRefreshAuthenticator(app, session, lazy { userApi }, params))
            .build()
        session.setUserType("CirclesOne")
        session.setAuthToken(jwt("old"))
    }

    @After
    fun stop() = server.shutdown()

    private fun usage() = client.newCall(Request.Builder().url(server.url("/v4/usage")).build()).execute()

    @Test
    fun theCallIsRepeatedWithTheNewTokenAndTheTokenIsKept() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("{\"token\":\"${jwt("new")}\"}"))
        server.enqueue(MockResponse().setBody("{}"))

        assertEquals(200, usage().code)
        // Requests come out in arrival order: the call with the old token, then the refresh, then
        // the repeated call.
        assertEquals(jwt("old"), server.takeRequest().getHeader("X-AUTH"))
        assertEquals("/users/token", server.takeRequest().path)
        assertEquals(jwt("new"), server.takeRequest().getHeader("X-AUTH"))
        // A fresh CredentialsPreferences reads the stored value, which shows the new token was
        // written to the preferences.
        assertEquals(jwt("new"), CredentialsPreferences(app).getAuthToken())
    }

    @Test
    fun aRefreshTheServerRefusesSignsTheUserOutAndAnUnchangedTokenIsNotRetried() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(403))
        assertEquals(401, usage().code)
        assertEquals("com.alsabex.selfcare.v2.splash.LaunchActivity", shadowOf(app).nextStartedActivity.component?.className)

        // The token is set back to "old", and the refresh now answers with that same token.
        // Because the token is unchanged, the call is not repeated. That makes four requests in
        // total, two in each half of the test.
        session.setAuthToken(jwt("old"))
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("{\"token\":\"${jwt("old")}\"}"))
        assertEquals(401, usage().code)
        assertEquals(4, server.requestCount)
    }
}
