/*
 * Starts the app with a scripted home reply and follows the sphere deep link. It then checks that
 * SphereFragment shows the reply's title and balance.
 */
package com.alsabex.selfcare.v2.sphere.view

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The sphere link shows the travel card's home from the server: its title and balance. */
@RunWith(RobolectricTestRunner::class)
class SphereTest {
    @get:Rule val backend = Backend()

    @Test
    fun theSphereLinkShowsTheWalletsBalance() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card",
            "enabled":true,"sphere_enabled":true,"balance":{"currency":"USD","data":125.5,"currency_symbol":"$"},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        val main = backend.startMain()
        main.open("selfcare://sphere")
        // Takes the recorded home request, confirming that the link led to a call for user-1's
        // home.
        backend.request("/sphere/users/user-1/home")
        val screen = { main.supportFragmentManager.findFragmentByTag("SphereFragment")?.view }
        waitFor { screen()?.texts()?.contains("My travel card") == true }
        // The balance 125.5 is shown with two decimals, as 125.50, next to the title.
        assertTrue(screen()!!.texts().containsAll(listOf("My travel card", "125.50")))
    }
}
