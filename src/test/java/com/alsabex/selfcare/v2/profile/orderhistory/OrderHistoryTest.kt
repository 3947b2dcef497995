package com.alsabex.selfcare.v2.profile.orderhistory

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** U25: the order-history link shows the telco orders' quilt page, the discover-orders link the ticket orders. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    private val sent = LinkedBlockingQueue<RecordedRequest>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.path) {
                    "/quilt/page/order-history" -> """{"widgets": [{"type": "list", "components": [{"type": "tile-status-card",
                        "data": {"order_id": "A-17", "order_status": "success", "status": "Delivered", "products": []}}]}], "page_widgets": []}"""
                    "/api/v3/discover/soltavia/orders" -> """{"past_events": [], "upcoming_events": [{"event_id": "e1",
                        "event_title": "Jazz night", "event_display_date": "1 May"}]}"""
                    else -> "{}"
                }).also { sent += request }
        }
    }

    @Test
    fun theOrderHistoryLinkShowsTheTelcoOrders() {
        val screen = open("order-history", "Delivered")
        assertTrue(sent.any { it.path == "/quilt/page/order-history" })
        assertTrue(texts(screen).toString(), texts(screen).contains("Delivered"))
    }

    @Test
    fun theDiscoverOrdersLinkShowsTheTicketOrders() {
        val screen = open("discover-orders", "1 May")
        assertTrue(sent.any { it.path == "/api/v3/discover/soltavia/orders" })
        assertTrue(texts(screen).toString(), texts(screen).contains("1 May"))
    }

    /** The signed-in app at the server setting, its main screen, and the link routed as the app routes it. */
    private fun open(link: String, shown: String): View {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onNavigate("selfcare://$link", null)
        val screen = activity.findViewById<View>(R.id.root_container)
        repeat(100) {
            if (shown in texts(screen)) return screen
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        return screen
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
