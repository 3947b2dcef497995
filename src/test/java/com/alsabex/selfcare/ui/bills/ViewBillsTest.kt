package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** U19: the bills deep link opens the bills screen with the server's timeline; its au-service switch goes to the server. */
@RunWith(RobolectricTestRunner::class)
class ViewBillsTest {
    private val sent = LinkedBlockingQueue<RecordedRequest>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.path) {
                    "/layout/bills/info" -> """{"au_services_status": {"header": "au services", "title": "Bill with au", "is_on": false,
                        "is_user_interaction_enabled": true, "action": {"type": "au_toggle"}}}"""
                    else -> "{}"
                }).also { sent += request }
        }
    }

    @Test
    fun theBillsLinkShowsTheTimelineAndTheAuSwitchReachesTheServer() {
        val activity = signedInMain()
        activity.onNavigate("selfcare://bills", null)
        val list = activity.findViewById<View>(R.id.root_container).let { waitFor { texts(it).contains("au services") }; it }
        assertTrue(texts(list).containsAll(listOf("au services", "Bill with au")))

        views(list).filterIsInstance<SwitchCompat>().single().performClick()
        waitFor { sent.any { it.path == "/au_service/toggle" } }
        val toggle = sent.first { it.path == "/au_service/toggle" }
        assertEquals("POST", toggle.method)
        assertTrue(toggle.body.readUtf8().startsWith("""{"type":"au_toggle""""))
    }

    private fun signedInMain(): MainActivity {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Runs the main looper, its clock going on (frames, delays), while the server's replies post back. */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
