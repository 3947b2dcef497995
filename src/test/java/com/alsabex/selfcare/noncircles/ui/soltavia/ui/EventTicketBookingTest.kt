package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.kddi.kdla.jp.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Event ticket booking (U42): the booking's show timings, started as the event page starts it. */
@RunWith(RobolectricTestRunner::class)
class EventTicketBookingTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun idle(until: () -> Boolean) {
        repeat(100) { if (until()) return; Thread.sleep(20); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun aPickedShowTimingOpensItsSeatCategoriesFromTheServer() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        server.enqueue(MockResponse().setBody("""{"summary_image_path": "http://localhost/e.png", "show_timing_list": [
            {"product_id": "p1", "show_title": "Jazz night", "show_date": "2027-01-01T19:00:00+08:00", "venue": "Hall A", "availability_status": "AVAILABLE"},
            {"product_id": "p2", "show_title": "Jazz night", "show_date": "2027-01-02T19:00:00+08:00", "venue": "Hall A", "availability_status": "AVAILABLE"}]}"""))
        server.enqueue(MockResponse().setBody("{}"))

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EventActivity.start(host, 16001, Bundle().apply { putString("event_id", "e1") })
        val activity = Robolectric.buildActivity(EventActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val timings = activity.findViewById<RecyclerView>(R.id.showTimingsRecyclerView)
        idle { (timings.adapter?.itemCount ?: 0) > 0 }
        val asked = server.takeRequest()
        assertEquals("/event/e1/timings", asked.path)
        assertEquals("/api/v3/discover/soltavia", asked.getHeader("VLI-Prefix"))

        timings.measure(0, 0); timings.layout(0, 0, 480, 1600)
        timings.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.parentContainerView).performClick()
        val next = activity.findViewById<Button>(R.id.nextBtn)
        assertTrue(next.isEnabled)
        next.performClick()
        idle { server.requestCount > 1 }
        assertEquals("/products/p2/seatmap/overview", server.takeRequest().path)
    }
}
