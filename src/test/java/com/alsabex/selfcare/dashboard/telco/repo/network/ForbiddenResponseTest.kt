/*
 * Sends two requests through an OkHttp client carrying ForbiddenResponseInterceptor to a local
 * server that answers 200 and then 403, after setting the session's user type. The relogin and
 * logout handlers given to the interceptor only append their names to one shared list. Each run
 * therefore returns exactly the calls that the two answers caused, while the 403 itself still
 * reaches the caller unchanged.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import access.AccessDeniedHandler
import android.content.Context
import app.user.CredentialsPreferences
import auth.LogoutHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A refused session: a guest signs in again, anyone else is signed out. */
@RunWith(RobolectricTestRunner::class)
class ForbiddenResponseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Both handlers write into this one list, so its content and order show which handler fired
     * and how many times.
     */
    private val calls = mutableListOf<String>()
    private val relogin = object : AccessDeniedHandler { override fun relogin() { calls += "relogin" } }
    private val logout = object : LogoutHandler { override fun logout() { calls += "logout" } }

    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    private fun forbiddenAnswerAs(userType: String): List<String> {
        val session = CredentialsPreferences(context)
        session.setUserType(userType)
        val client = OkHttpClient.Builder().addInterceptor(ForbiddenResponseInterceptor(relogin, session, logout)).build()
        server.enqueue(MockResponse().setResponseCode(200))
        server.enqueue(MockResponse().setResponseCode(403))
        // The list is cleared before the 200 call as well as the 403 call, so the result also
        // proves that a successful answer fires neither handler.
        calls.clear()
        client.newCall(Request.Builder().url(server.url("/usage")).build()).execute().close()
        val response = client.newCall(Request.Builder().url(server.url("/usage")).build()).execute()
        assertEquals(403, response.code)
        return calls.toList()
    }

    @Test
    fun guestIsSignedInAgainAndOtherUsersAreSignedOut() {
        assertEquals(listOf("relogin"), forbiddenAnswerAs("Guest"))
        // A second run in the same test builds a fresh client and clears the list again, so the
        // guest's relogin does not carry over into this result.
        assertEquals(listOf("logout"), forbiddenAnswerAs("CirclesOne"))
    }
}
