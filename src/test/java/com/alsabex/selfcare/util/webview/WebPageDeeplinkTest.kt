/*
 * Drives the "webview" deep link through a shown MainActivity, then builds the WebViewActivity it
 * started and reads its WebView's shadow. A MockWebServer answers every request with an empty JSON
 * object. Its URL goes into the "server_settings" preferences before app.onCreate() runs, and the
 * user type and auth token are set afterwards.
 */
package com.alsabex.selfcare.util.webview

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import config.ApiConfig
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.shown

/** The deep link "webview" (screen 18001) opens its page in the in-app web view, with the session when asked. */
@RunWith(RobolectricTestRunner::class)
class WebPageDeeplinkTest {

    @Test
    fun theWebviewDeeplinkOpensItsPageWithTheSession() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // One reply for every path, so whatever the home screen asks for gets a parseable
            // body.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        // Runs application start-up again, now that the server URL is stored.
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }

        // The home screen as the launch opens it for a registered user (LaunchDeeplinkCallback).
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().apply { ApiConfig.prepareIntent(app, this, false) }).shown()
        // The link carries the page URL and auth=true, which asks for the session header on that
        // page.
        main.onNavigate("selfcare://webview?url=http://localhost/help/faq&auth=true", null)
        // Lets 300 ms of main-looper time pass so the navigation posted by onNavigate can start
        // WebViewActivity.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get().findViewById<WebView>(R.id.wvContent)
        // The shadow WebView only records the loaded URL and headers; nothing is fetched, so the
        // server is not needed for the checks below.
        server.shutdown()
        assertEquals("http://localhost/help/faq", shadowOf(page).lastLoadedUrl)
        // Only the header names are compared: X-AUTH must be the single extra header.
        assertEquals(setOf("X-AUTH"), shadowOf(page).lastAdditionalHttpHeaders.keys)
    }
}
