/*
 * Drives the top-up flow from the travel card's home against the mocked backend. openTheTopup
 * registers the home and top-up status replies, opens the sphere link, waits for the add-funds
 * button to be enabled and taps it; an optional hook runs just before that tap. The first test
 * sends an amount and waits for the success view. The second seeds the stored last top-up id, so
 * the screen must show that top-up's completion as soon as it opens.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.widget.Button
import android.widget.EditText
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import sphere.SphereStore
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/**
 * The user tops the travel card up from its home: the amount goes to the server, and the
 * top-up the server completes shows as a success, as does one left pending when the screen opens again.
 */
@RunWith(RobolectricTestRunner::class)
class SphereTopupTest {
    @get:Rule val backend = Backend()

    /**
     * beforeOpening runs after the home has loaded but before the top-up screen opens, so any
     * state it sets is in place when that screen starts.
     */
    private fun openTheTopup(beforeOpening: () -> Unit = {}): MainActivity {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card",
            "enabled":true,"balance":{"currency":"USD","data":125.5},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        // Both tests rely on this status reply: t1 completed with amount 20, which the screen is
        // expected to show as 20.00.
        backend.reply("/sphere/users/user-1/topups/t1", """{"id":"t1","amount":20,"status":"completed"}""")
        val main = backend.startMain()
        main.open("selfcare://sphere")
        waitFor { main.findViewById<Button>(R.id.add_funds_button)?.isEnabled == true }
        beforeOpening()
        main.findViewById<Button>(R.id.add_funds_button).performClick()
        return main
    }

    @Test
    fun aTopupSendsTheAmountAndShowsItCompleted() {
        backend.reply("/sphere/users/user-1/topups", """{"id":"t1","amount":20,"status":"pending"}""")
        val main = openTheTopup()
        waitFor { main.findViewById<EditText>(R.id.et_amount) != null }
        main.findViewById<EditText>(R.id.et_amount).setText("20")
        main.findViewById<Button>(R.id.btn_topup).performClick()

        val sent = backend.request("/sphere/users/user-1/topups")
        assertEquals("POST", sent.method)
        // The body is read only once, because reading the recorded okio buffer consumes it.
        assertTrue(sent.body.readUtf8().contains("\"amount\":20"))
        val screen = { main.supportFragmentManager.findFragmentByTag("SphereTopupFragment")?.view }
        waitFor { screen()?.texts()?.contains(main.getString(R.string.sphere_topup_success_label)) == true }
        assertTrue(screen()!!.texts().containsAll(listOf("20.00", main.getString(R.string.sphere_topup_success_card_label))))
    }

    @Test
    fun aTopupLeftPendingShowsItsCompletionWhenTheScreenOpensAgain() {
        // No amount is entered here: the test expects the seeded id t1 alone to bring up the
        // completed status reply and its 20.00.
        val main = openTheTopup { KoinJavaComponent.get<SphereStore>(SphereStore::class.java).setLastTopupId("t1") }
        val screen = { main.supportFragmentManager.findFragmentByTag("SphereTopupFragment")?.view }
        waitFor { screen()?.texts()?.contains(main.getString(R.string.sphere_topup_success_label)) == true }
        assertTrue(screen()!!.texts().contains("20.00"))
    }
}
