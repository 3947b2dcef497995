/*
 * Runs the whole app under Robolectric with a scripted backend. It opens the sphere deep link and
 * waits for SphereFragment to show one balance. It then swaps the server's home reply, presses the
 * card's button, and waits for the new balance to appear.
 */
package com.alsabex.selfcare.v2.sphere.view

import android.widget.Button
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The travel card's button reloads its home from the server, with the balance now there. */
@RunWith(RobolectricTestRunner::class)
class SphereRefreshTest {
    @get:Rule val backend = Backend()

    /**
     * Registers user-1's home reply with the given balance; calling it again changes what later
     * requests get. The balance is shown with two decimals, so 125.5 reads as 125.50.
     */
    private fun home(balance: Double) = backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card",
        "enabled":true,"sphere_enabled":true,"balance":{"currency":"USD","data":$balance},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")

    @Test
    fun theCardButtonReloadsTheBalance() {
        home(125.5)
        val main = backend.startMain()
        main.open("selfcare://sphere")
        val screen = { main.supportFragmentManager.findFragmentByTag("SphereFragment")?.view }
        waitFor { screen()?.texts()?.contains("125.50") == true }
        home(80.0)
        // Clicking the view with id cvv_button is what triggers the reload here; the second wait
        // passes only once 80.00 is on screen.
        main.findViewById<Button>(R.id.cvv_button).performClick()
        waitFor { screen()?.texts()?.contains("80.00") == true }
        assertTrue(screen()!!.texts().contains("80.00"))
    }
}
