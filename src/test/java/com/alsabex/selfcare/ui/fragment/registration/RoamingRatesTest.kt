package com.alsabex.selfcare.ui.fragment.registration

import android.view.View
import android.widget.TextView
import android.os.Looper
import com.alsabex.selfcare.ui.fragment.RatesFragment
import com.kddi.kdla.jp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.allViews
import testsupport.waitFor

/** The rates link lists the server's countries; a tapped country shows its rates. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RoamingRatesTest {
    @get:Rule val backend = Backend()

    // The io scheduler this test sets is undone for the tests after it
    @After fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun aCountryPickedFromTheRatesLinkShowsItsRates() {
        // The requests reply later, as in the app (the list's listener joins in onStart, after the load starts)
        RxJavaPlugins.setIoSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        backend.reply("/v4/jp/ja/mobile/plan/countries/get", """{"topCountries":[{"countryprefix":81,"countryname":"Japan","alpha2code":"JP"}],"list":[]}""")
        backend.reply("/v4/jp/ja/mobile/plan/rates/get", """{"roaming":{"title":"Roaming in Japan","list":[{"title":"Calls","calls":{"title":"Outgoing calls","price":{"value":1},"rate_list":[]}}]}}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://settings-rates", null)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val countries = main.supportFragmentManager.findFragmentByTag("CountryFragment2")!!.requireView()
        waitFor { countries.allViews().firstOrNull { it is TextView && it.text == "Japan" } != null }
        val japan = countries.allViews().firstOrNull { it is TextView && it.text == "Japan" }!!
        generateSequence(japan) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals("/v4/jp/ja/mobile/plan/rates/get?plan_id=JP", backend.request("/v4/jp/ja/mobile/plan/rates/get").path)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        val rates = main.supportFragmentManager.findFragmentByTag("l1")!!.requireView()
        assertTrue(rates.allViews().firstOrNull { it is TextView && it.isShown && it.text == "Roaming in Japan" } != null)

        // The rate shows its price once; a pull to refresh binds the rates again, each still listed once
        val fragment = main.supportFragmentManager.findFragmentByTag("l1") as RatesFragment
        val cards = fragment.ratePresenter!!.container
        assertEquals("1", cards.findViewById<TextView>(R.id.rates_data_rate).text.trim())
        fragment.onRefresh()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(1, cards.allViews().count { it is TextView && it.text == "Outgoing calls" })
    }
}
