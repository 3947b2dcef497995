/*
 * Uses InsuranceCancelDialog to check behaviour that comes from the base dialog screen. Its state
 * is a static INSTANCE set before the activity is built. The tests check that empty texts are
 * hidden, that the back key is ignored, that only the close button finishes it, and that a
 * deep-link broadcast also closes it.
 */
package com.alsabex.selfcare.ui.dialog.common

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.noncircles.ui.dialog.InsuranceCancelDialog
import com.kddi.kdla.jp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The dialog screens' base: its texts, the close button, back key and deep-link close. */
@RunWith(RobolectricTestRunner::class)
class BaseDialogTest {

    @After
    fun clear() {
        // INSTANCE is static, so clearing it keeps one test's state out of the next.
        InsuranceCancelDialog.CancelDialogState.INSTANCE = null
    }

    private fun open(): InsuranceCancelDialog {
        // Only the title is set, so the subtitle, description and disclaimer are left empty, which
        // the first test expects to be hidden.
        InsuranceCancelDialog.CancelDialogState.INSTANCE = InsuranceCancelDialog.CancelDialogState { }.apply {
            title = "Cancel your cover?"
        }
        // The activity is built without an intent and reads everything from INSTANCE.
        return Robolectric.buildActivity(InsuranceCancelDialog::class.java).setup().get()
    }

    @Test
    fun theDialogShowsItsTitleHidesEmptyTextsAndClosesOnlyThroughItsButton() {
        val dialog = open()
        assertEquals("Cancel your cover?", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_subtitle).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_description).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.base_dialog_layout_disclaimer_container).visibility)

        // Not dismissible on outside touch: the back key is ignored.
        dialog.onBackPressed()
        assertFalse(dialog.isFinishing)

        val close = dialog.findViewById<View>(R.id.close_button)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun aDeepLinkBroadcastClosesTheDialog() {
        val dialog = open()
        // The dialog registers for this action, and receiving it finishes the dialog.
        dialog.sendBroadcast(Intent("com.kddi.kdla.jp.action.DEEP_LINK_ACTION"))
        // The broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isFinishing)
    }
}
