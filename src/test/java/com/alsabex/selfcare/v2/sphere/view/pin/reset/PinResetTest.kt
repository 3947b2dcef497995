/*
 * Follows the PIN reset from the account PIN screen. The test waits for that fragment's reset
 * button and taps it, then waits for the reset fragment's send-link button and taps that. It
 * checks that a POST reached the user's action path. Last, it waits for the link-sent child
 * fragment and compares the reset screen's title with the sent-title string. Each lookup sits in a
 * lambda so the fragment and its view are found again on every poll.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.manageScreen
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.tapOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.walletHome
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.waitFor

/** The PIN reset: the PIN screen's reset asks the server to send the reset link, and says it was sent. */
@RunWith(RobolectricTestRunner::class)
class PinResetTest {
    @get:Rule val backend = Backend()

    @Test
    fun resetSendsTheResetLink() {
        val manage = backend.manageScreen(walletHome("active"))
        manage.tapOption(R.string.sphere_mngacct_acct_pin)
        val main = manage.requireActivity() as MainActivity
        // Returns null while the fragment or its view does not exist yet, which lets waitFor poll
        // it without throwing.
        val resetButton = { main.supportFragmentManager.findFragmentByTag("SpherePinAccountChangeFragment")?.view?.findViewById<View>(R.id.btnResetPin) }
        waitFor { resetButton()?.isShown == true }
        resetButton()!!.performClick()
        val reset = { main.supportFragmentManager.findFragmentByTag("PinResetFragment") }
        waitFor { reset()?.view?.findViewById<View>(R.id.btnSendLink) != null }
        reset()!!.requireView().findViewById<View>(R.id.btnSendLink).performClick()
        assertEquals("POST", backend.request("/sphere/users/user-1/action").method)
        // The sent screen is a child of the reset fragment, so it is looked up in that fragment's
        // childFragmentManager, not the activity's.
        waitFor { reset()!!.childFragmentManager.findFragmentByTag("PinResetLinkSentFrag")?.view != null }
        assertEquals(main.getString(R.string.sphere_pin_reset_email_sent_title), reset()!!.requireView().findViewById<TextView>(R.id.arcTitleText).text.toString())
    }
}
