/*
 * Checks the card unlock on the manage screen, built with a wallet home whose card is locked. The
 * Unlock button opens the PIN fragment, and after the account PIN the backend must have received a
 * PUT to card c1's unlock path. The canned reply marks the card active, and the test waits until
 * the Lock button shows on the manage screen.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.view.View
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.enterPin
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.manageScreen
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.walletHome
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.waitFor

/** The card unlock: a locked card's Unlock asks for the account PIN, sends the unlock and offers Lock again. */
@RunWith(RobolectricTestRunner::class)
class UnlockCardTest {
    @get:Rule val backend = Backend()

    @Test
    fun theAccountPinUnlocksTheLockedCard() {
        // Registered before the screen is built so the reply is ready when the unlock is sent; its
        // active status is what brings the Lock button back.
        backend.reply("/sphere/users/user-1/cards/c1/unlock", """{"id":"c1","type":"physical","status":"active"}""")
        val manage = backend.manageScreen(walletHome("locked"))
        manage.requireView().findViewById<View>(R.id.btnCardUnlock).performClick()
        (manage.requireActivity() as MainActivity).enterPin("SpherePinUnlockCardFragment", "1357")
        assertEquals("PUT", backend.request("/sphere/users/user-1/cards/c1/unlock").method)
        // The Lock button shows only once the reply has been handled, so the test polls for it
        // before asserting.
        waitFor { manage.requireView().findViewById<View>(R.id.btnCardLock).isShown }
        assertTrue(manage.requireView().findViewById<View>(R.id.btnCardLock).isShown)
    }
}
