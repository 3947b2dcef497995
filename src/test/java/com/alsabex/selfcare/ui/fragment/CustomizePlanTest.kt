package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.customization.CustomizeSeekBar
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import config.ApiConfig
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.MockBackend
import testsupport.shown

/** U09: the customize deep link, its plan from the server, a bigger data pack confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CustomizePlanTest {
    @get:Rule val backend = MockBackend()

    @Test
    fun aDataPackPickedOnTheCustomizeLinkIsSentToTheServer() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", backend.server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.s") }
        val sent = mutableListOf<RecordedRequest>()
        backend.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(sent) { sent += request }
                return MockResponse().setBody(when (request.path) {
                    "/user/plan/details/get" -> """{"basic_plan":{"data":{"value":20,"unit":"GB"},"sms":{"value":50,"unit":"sms"},"price":{"value":28}},"addons_subscribed":{}}"""
                    "/general/addon/get" -> "[]"
                    "/extra/data/addons/get" -> """{"data_visible":true,"data":[{"id":"d5","value":5,"unit":"GB","type":"data","price":{"value":5}},{"id":"d10","value":10,"unit":"GB","type":"data","price":{"value":8}}]}"""
                    else -> "{}"
                })
            }
        }
        // The home screen as LaunchDeeplinkCallback starts it for a signed-in user; the link opens in it
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().apply { ApiConfig.prepareIntent(app, this, false) }).shown()
        main.onNavigate("selfcare://customize", null)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val screen = main.supportFragmentManager.findFragmentByTag("CustomizePlanFragment")!!.requireView()
        assertTrue(texts(screen).contains("50"))

        // The data slider to its last pack (10 GB on the plan's 20), then confirm
        val slider = find(screen, CustomizeSeekBar::class.java).first().getChildAt(0) as SeekBar
        slider.progress = slider.max
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(texts(screen).contains("30.0"))
        screen.findViewById<View>(R.id.plan_confirm_button).performClick()
        val confirm = Robolectric.buildActivity(CommonActionDialog::class.java, shadowOf(main).nextStartedActivity).shown()
        confirm.views!!.primaryButton.performClick()

        val update = synchronized(sent) { sent.last() }
        assertEquals("POST /user/plan/batch/update/set", "${update.method} ${update.path}")
        assertTrue(update.body.readUtf8().contains("d10"))
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <V> find(v: View, type: Class<V>): List<V> =
        listOfNotNull(v.takeIf(type::isInstance)?.let(type::cast)) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it), type) } else emptyList()
}
