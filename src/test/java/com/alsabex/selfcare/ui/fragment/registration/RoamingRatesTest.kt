package com.alsabex.selfcare.ui.fragment.registration

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import config.ApiConfig
import android.os.Looper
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.MockBackend
import testsupport.shown
import testsupport.waitFor

/** U18: the rates link lists the server's countries; a tapped country shows its rates. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RoamingRatesTest {
    @get:Rule val backend = MockBackend()

    @Test
    fun aCountryPickedFromTheRatesLinkShowsItsRates() {
        // The requests reply later, as in the app (the list's listener joins in onStart, after the load starts)
        RxJavaPlugins.setIoSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", backend.server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.s") }
        val sent = mutableListOf<String>()
        backend.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(sent) { sent += request.path!! }
                return MockResponse().setBody(when (request.requestUrl!!.encodedPath) {
                    "/plan/countries/get" -> """{"topCountries":[{"countryprefix":81,"countryname":"Japan","alpha2code":"JP"}],"list":[]}"""
                    "/plan/rates/get" -> """{"roaming":{"title":"Roaming in Japan","list":[{"title":"Calls","calls":{"title":"Outgoing calls","price":{"value":1}}}]}}"""
                    else -> "{}"
                })
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().apply { ApiConfig.prepareIntent(app, this, false) }).shown()
        main.onNavigate("selfcare://settings-rates", null)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val countries = main.supportFragmentManager.findFragmentByTag("CountryFragment2")!!.requireView()
        waitFor { find(countries) { it is TextView && it.text == "Japan" } != null }
        val japan = find(countries) { it is TextView && it.text == "Japan" }!!
        generateSequence(japan) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        waitFor { synchronized(sent) { sent.contains("/plan/rates/get?plan_id=JP") } }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        assertTrue(synchronized(sent) { sent.contains("/plan/rates/get?plan_id=JP") })
        val rates = main.supportFragmentManager.findFragmentByTag("l1")!!.requireView()
        assertTrue(find(rates) { it is TextView && it.isShown && it.text == "Roaming in Japan" } != null)
    }

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
