/*
 * Runs the country picker end to end. The home loads, and a click on the currency code opens
 * SphereSelectCountryFragment. Its list is filled from the countries reply, and clicking a
 * country's row closes it. The rate text comes from the base and per-currency values: base SGD at
 * 1 and JPY at 110 read as 1 SGD = 110 JPY.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.view.View
import android.widget.TextView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/**
 * From the travel card's home the user opens the country list, sees each top country with the
 * card currency's rate from the server, and picks one, which closes the list.
 */
@RunWith(RobolectricTestRunner::class)
class SphereSelectCountryTest {
    @get:Rule val backend = Backend()

    @Test
    fun theCountryListShowsTheRatesAndClosesOnAPick() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card",
            "enabled":true,"balance":{"currency":"USD","data":125.5},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        // Japan is both the only top country and the only entry in all_countries; its currency JPY
        // has a value of 110 against the base.
        backend.reply("/sphere/users/user-1/countries", """{"top_countries":["JP"],"all_countries":{"JP":{"code":"JP","name":"Japan",
            "currency_code":"JPY","flag":{"type":"xxhdpi","url":"https://img.test/jp.png"}}},
            "currencies":{"base":{"currency":"SGD","data":1},"all":{"JPY":{"currency":"JPY","data":110}}}}""")
        val main = backend.startMain()
        main.open("selfcare://sphere")
        // On the home screen, currency_code_text is the view that opens the picker.
        waitFor { main.findViewById<View>(R.id.currency_code_text) != null }
        main.findViewById<View>(R.id.currency_code_text).performClick()
        val screen = { main.supportFragmentManager.findFragmentByTag("SphereSelectCountryFragment")?.view }
        waitFor { screen()?.texts()?.contains("Japan") == true }
        assertTrue(screen()!!.texts().contains("1 SGD = 110 JPY"))

        // The click goes to the Japan label's parent, the list row, not to the label itself.
        screen()!!.allViews().first { it is TextView && it.text == "Japan" }.let { it.parent as View }.performClick()
        // Picking a country closes the list, so the fragment's tag disappears from the manager.
        waitFor { main.supportFragmentManager.findFragmentByTag("SphereSelectCountryFragment") == null }
        assertNull(main.supportFragmentManager.findFragmentByTag("SphereSelectCountryFragment"))
    }
}
