/*
 * Tests the country pass screen reached from the travel card's home. openPassportScreen serves a
 * home with an active virtual card, opens the sphere link and taps the view with id
 * manage_pin_button, which these tests use as the pass entry; each test serves its own latest-pass
 * reply first. The cases cover activating an inactive pass (a PUT with a start date, then the
 * server's result text), an active pass's days-left and expiry lines, an inactive pass with no
 * roaming part, and an ATM part's used slots.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.widget.Button
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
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
 * From the travel card's home the user opens the country pass, activates it, and sees the
 * server's word that it is active.
 */
@RunWith(RobolectricTestRunner::class)
class SpherePassportActivateTest {
    @get:Rule val backend = Backend()

    /** Opens the travel card's home, whose passport entry leads to the pass that the test's reply describes. */
    private fun openPassportScreen(): MainActivity {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card",
            "enabled":true,"balance":{"currency":"USD","data":125.5},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        val main = backend.startMain()
        main.open("selfcare://sphere")
        waitFor { main.findViewById<Button>(R.id.manage_pin_button) != null }
        main.findViewById<Button>(R.id.manage_pin_button).performClick()
        return main
    }

    @Test
    fun anInactivePassIsActivatedFromItsScreen() {
        // An inactive pass with a roaming part; its countries text must appear on the activation
        // screen.
        backend.reply("/sphere/users/user-1/passports/latest", """{"id":"p1","status":"inactive","expiry_date":"2030-06-30T00:00:00Z",
            "activation_days_left":5,"roaming":{"active":false,"countries":"Japan, Korea","used":0,"limit":3,"label":"GB"}}""")
        backend.reply("/sphere/users/user-1/passports/p1/activate", """{"title":"Pass activated","message":"Roam in Japan and Korea"}""")
        val main = openPassportScreen()
        // The primary button is waited on until it is shown, since the screen builds it from the
        // pass reply.
        waitFor { main.findViewById<Button>(R.id.btnPassportPrimary)?.isShown == true }
        main.findViewById<Button>(R.id.btnPassportPrimary).performClick()
        waitFor { main.findViewById<Button>(R.id.bActivate) != null }
        assertTrue(main.supportFragmentManager.findFragmentByTag("SphActivatePassport")!!.requireView().texts().contains("Japan, Korea"))
        main.findViewById<Button>(R.id.bActivate).performClick()

        val sent = backend.request("/sphere/users/user-1/passports/p1/activate")
        assertEquals("PUT", sent.method)
        // Only the presence of a start_date key is checked, not its value.
        assertTrue(sent.body.readUtf8().contains("\"start_date\""))
        val result = { main.supportFragmentManager.findFragmentByTag("SphereActivatePassportResultFragment")?.view }
        waitFor { result()?.texts()?.contains("Roam in Japan and Korea") == true }
        assertTrue(result()!!.texts().contains("Pass activated"))
    }

    @Test
    fun anActivePassShowsItsDaysLeftAndExpiry() {
        backend.reply("/sphere/users/user-1/passports/latest", """{"id":"p1","status":"active","expiry_date":"2030-06-30T00:00:00Z",
            "remaining_days":12,"roaming":{"active":true,"countries":"Japan, Korea","used":1,"limit":3,"label":"GB"}}""")
        val main = openPassportScreen()
        val sub = { main.findViewById<android.widget.TextView>(R.id.tvPassportSub) }
        waitFor { sub()?.isShown == true }
        // The expiry is shown exactly as the server sent it, with no date formatting.
        assertEquals("Expires on 2030-06-30T00:00:00Z", sub()!!.text.toString())
        // remaining_days 12 becomes the heading 12 days left.
        assertEquals("12 days left", main.findViewById<android.widget.TextView>(R.id.tvPassportHead).text.toString())
    }

    @Test
    fun aPassWithoutRoamingOpensItsActivation() {
        // No roaming object here, yet activation must still open and show its button.
        backend.reply("/sphere/users/user-1/passports/latest", """{"id":"p1","status":"inactive","expiry_date":"2030-06-30T00:00:00Z","activation_days_left":5}""")
        val main = openPassportScreen()
        waitFor { main.findViewById<Button>(R.id.btnPassportPrimary)?.isShown == true }
        main.findViewById<Button>(R.id.btnPassportPrimary).performClick()
        waitFor { main.findViewById<Button>(R.id.bActivate) != null }
        assertTrue(main.findViewById<Button>(R.id.bActivate).isShown)
    }

    @Test
    fun anAtmPartShowsItsUsedWithdrawalsAmongItsSlots() {
        backend.reply("/sphere/users/user-1/passports/latest", """{"id":"p1","status":"active","expiry_date":"2030-06-30T00:00:00Z",
            "remaining_days":12,"atm":{"active":true,"used":1,"total":3}}""")
        val main = openPassportScreen()
        // drop(1) leaves out the first view that allViews yields for llItems; only the views that
        // are shown count as slots.
        val slots = { main.findViewById<android.view.ViewGroup>(R.id.llItems)?.allViews()?.drop(1)?.filter { it.isShown } }
        waitFor { slots()?.size == 3 }
        // used 1 of total 3 gives the first slot enabled and the other two disabled, in that
        // order.
        assertEquals(listOf(true, false, false), slots()!!.map { it.isEnabled })
    }
}
