/*
 * Drives the reinstate/terminate flow through the running app, screen by screen. Canned server
 * replies feed the dashboard, the downgrade details and the termination. The test then finds each
 * screen by its fragment tag and taps through it. Each lookup is a lambda because the fragment and
 * its view exist only after an asynchronous step, so each is polled with waitFor before use. The
 * order matters: the details must be on screen before btnTerminate is clicked, and the
 * confirmation fragment must exist before its positive button is clicked.
 */
package com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate

import android.view.View
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/** The dashboard's reinstate/terminate card opens the line screen with what a downgrade keeps; a confirmed termination is sent, its result shown, and the user logged out. */
@RunWith(RobolectricTestRunner::class)
class ReinstateTerminateTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theCardOpensTheLineScreenAndAConfirmedTerminationIsSent() {
        // The dashboard holds one list widget with one tile-button whose action type,
        // action_reinstate, is what the tap must turn into the RTFragment screen.
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "components": [{"type": "tile-button",
            "data": {"title": "Manage my line"}, "action": {"type": "action_reinstate", "data": {}}}]}], "page_widgets": []}""")
        backend.reply("/account/plan/circlesfive/downgrade/details/get", """{"data": {"first_section": {"title": "You keep", "items": []}}}""")
        backend.reply("/account/terminate", """{"title": "Done", "message": "Your line ends today"}""")
        val main = backend.startMain()
        val home = main.window.decorView
        waitFor { "Manage my line" in home.texts() }
        // The title TextView need not be clickable itself, so tap climbs from it to the first
        // ancestor that has a click listener.
        tap(home.allViews().first { it is android.widget.TextView && it.text == "Manage my line" })
        val screen = { main.supportFragmentManager.findFragmentByTag("RTFragment")?.view }
        waitFor { screen()?.texts()?.contains("You keep") == true }
        assertTrue(screen()!!.texts().contains("You keep"))
        screen()!!.findViewById<View>(R.id.btnTerminate).performClick()
        val confirm = { main.supportFragmentManager.findFragmentByTag("ConfTerminate")?.view }
        waitFor { confirm() != null }
        confirm()!!.findViewById<View>(R.id.action_positive).performClick()
        // Reading the recorded request here proves the termination went out as a PUT before the
        // result dialog is awaited.
        assertEquals("PUT", backend.request("/account/terminate").method)

        // The server's result, then the log-out: the app starts again from its splash.
        val done = { main.supportFragmentManager.findFragmentByTag("DlgSuccess")?.view }
        waitFor { done()?.texts()?.contains("Your line ends today") == true }
        done()!!.findViewById<View>(R.id.action_positive).performClick()
        waitFor { main.isFinishing }
        assertEquals(SplashAnimationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Walks from the view up through its parents and clicks the nearest one with a click listener;
     * first throws NoSuchElementException if none has one, which fails the test.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}
