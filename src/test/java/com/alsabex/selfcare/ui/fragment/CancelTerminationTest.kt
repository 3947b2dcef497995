package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import config.ApiConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.MockBackend
import testsupport.shown
import testsupport.waitFor

/** U51: the cancel-termination link shows the server's perks; the one picked cancels the termination. */
@RunWith(RobolectricTestRunner::class)
class CancelTerminationTest {
    @get:Rule val backend = MockBackend()

    @Test
    fun aPerkPickedOnTheCancelTerminationLinkCancelsTheTermination() {
        // The requests reply later, as in the app
        RxJavaPlugins.setIoSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", backend.server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.s") }
        val sent = mutableListOf<RecordedRequest>()
        backend.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(sent) { sent += request }
                return MockResponse().setBody(when (request.requestUrl!!.encodedPath) {
                    "/proactive" -> """{"code":0,"result":{"title":"Stay with us","rewards":[{"id":"p1","title":"Free data for 3 months"}]}}"""
                    "/account/termination/cancel" -> """{"code":0,"header":"Your plan stays","description":"Free data for 3 months is yours"}"""
                    else -> "{}"
                })
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().apply { ApiConfig.prepareIntent(app, this, false) }).shown()
        main.onNavigate("selfcare://cancel-termination", null)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val screen = main.supportFragmentManager.findFragmentByTag("cancel_termination")!!.requireView()
        waitFor { find(screen) { it is TextView && it.text == "Free data for 3 months" } != null }
        val perk = find(screen) { it is TextView && it.text == "Free data for 3 months" }!!
        generateSequence(perk) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        screen.findViewById<View>(R.id.btn_submit).performClick()

        val confirm = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ProactiveChurnDialog::class.java.name, confirm.component?.className)
        val dialog = Robolectric.buildActivity(ProactiveChurnDialog::class.java, confirm).shown()
        waitFor { synchronized(sent) { sent.any { it.path == "/account/termination/cancel" } } }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val cancel = synchronized(sent) { sent.first { it.path == "/account/termination/cancel" } }
        assertTrue(cancel.body.readUtf8().contains("\"perk\":\"p1\""))
        assertEquals("Your plan stays", dialog.findViewById<TextView>(R.id.header).text.toString())
    }

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
