package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.shown
import testsupport.waitFor

/** Discover lifestyle feed (U38): a curated collection, opened by its deep link, from the server. */
@RunWith(RobolectricTestRunner::class)
class DiscoverLifestyleFeedTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theCuratedLinkShowsTheCollectionTheServerSends() {
        val asked = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += request.path!!
                return MockResponse().setBody(if (!request.path!!.startsWith("/api/v3/discover/articles")) "{}" else
                    """{"code": 0, "result": {"components": [{"component_meta_data": {"title": "Weekend picks",
                    "creator_name": "Aki", "description": "Music by the bay"},
                    "list": [{"id": "e1", "type": "event", "metadata": {"title": "Jazz night", "location": "Bay"}}]}]}}""")
            }
        }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()

        main.onNavigate("selfcare://event-curated", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val title = { main.findViewById<TextView>(R.id.ncl_fragment_curated_event_title)?.text?.toString() }
        waitFor { title() == "Weekend picks" }

        assertEquals("Weekend picks", title())
        assertEquals("Aki", main.findViewById<TextView>(R.id.ncl_fragment_curated_event_curator_name).text.toString())
        assertEquals(true, asked.contains("/api/v3/discover/articles?tags=curated"))
    }
}
