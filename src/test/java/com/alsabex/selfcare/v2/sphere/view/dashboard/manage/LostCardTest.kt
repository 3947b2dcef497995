/*
 * Checks that on the manage screen, built from a wallet whose one physical card is locked, tapping
 * Lost card opens the lost-card dialog, and that the dialog's window shows the lost-card message.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.texts
import testsupport.waitFor

/** The lost card: a locked physical card's Lost card shows what to do about it. */
@RunWith(RobolectricTestRunner::class)
class LostCardTest {
    @get:Rule val backend = Backend()

    @Test
    fun lostCardShowsTheLostCardNotice() {
        val manage = backend.manageScreen(walletHome("locked"))
        manage.requireView().findViewById<View>(R.id.btnLostCard).performClick()
        // Looked up by tag on every poll, because the dialog fragment exists only after the click
        // has been handled.
        val notice = { (manage.parentFragmentManager.findFragmentByTag("SphereLostCardDialog") as SphereLostCardDialog?)?.dialog }
        waitFor { notice()?.isShowing == true }
        assertTrue(notice()!!.window!!.decorView.texts().contains(manage.getString(R.string.sphere_lost_card_msg)))
    }
}
