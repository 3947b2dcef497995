package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.shown
import testsupport.waitFor

/** Help centre and FAQ (U43): the help deep link opens the help home with the server's questions. */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHelpLinkShowsTheFrequentQuestionsTheServerSends() {
        val asked = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += "${request.method} ${request.path}"
                return MockResponse().setBody(if (request.path != "/layout/help/list") "{}" else
                    """{"content": {"title": "Top questions", "faqs": [{"title": "How do I port my number?",
                    "action": {"payload": {"destination": {"type": "article", "article_id": 42}}}}]}}""")
            }
        }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()

        main.onNavigate("selfcare://help", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val help = { main.supportFragmentManager.findFragmentByTag(SupportFragment::class.java.name)?.view }
        waitFor { help()?.let { "How do I port my number?" in texts(it) } == true }

        assertTrue(asked.contains("POST /layout/help/list"))
        val shown = texts(help()!!)
        assertTrue(shown.toString(), "Top questions" in shown && "How do I port my number?" in shown)
    }
}
