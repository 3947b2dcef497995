package com.alsabex.instrumentation

import analytics.AnalyticsTracker
import android.content.Context
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** B03: the events the app's screens log go through the clickstream to the server setting, in one batch. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsDispatchTest {

    @Test
    fun loggedEventsArePostedToTheServerInOneBatch() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{}"))
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }

        // The launch screen's event (LaunchDeeplinkCallback), logged as each start logs it.
        repeat(6) { AnalyticsTracker.log("4e053794-3912-4a79-ba43-e007f91a826e", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null) }

        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        server.shutdown()
        assertEquals("POST", sent.method)
        assertEquals("/clickstream/v2/events", sent.path)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("\"identifier\":\"4e053794-3912-4a79-ba43-e007f91a826e\""))
        assertTrue(body, body.contains("\"name\":\"viewLoaded\""))
    }
}
