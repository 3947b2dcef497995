/*
 * Opens CustomDialog the way the app does. A DialogConfig's show starts an intent from a host
 * activity, and the dialog activity is built from that recorded intent. The tests then check the
 * texts, the secondary button's visibility and how each button closes the dialog or keeps it open.
 * The config is held in a static field that the dialog reads, so it is cleared after each test.
 */
package com.alsabex.selfcare.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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

/** The custom dialog screen: opened from its config, its two buttons close it and run their actions. */
@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {

    @After
    fun clear() {
        // current is static and survives between tests. Clearing it stops one test's config
        // reaching the next dialog.
        CustomDialog.DialogConfig.current = null
    }

    /**
     * show only records an intent under Robolectric. The dialog activity is built from
     * nextStartedActivity, so it reads the config as the app would.
     */
    private fun open(config: CustomDialog.DialogConfig): CustomDialog {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        config.show(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CustomDialog::class.java, intent).setup().get()
    }

    @Test
    fun theConfigShowsItsTextsAndTheSecondButtonClosesAndRunsTheAction() {
        var ran = false
        val dialog = open(CustomDialog.DialogConfig().apply {
            title = "Turn on roaming?"
            description = "Charges apply abroad."
            // title2 becomes the primary button's text and message becomes the secondary button's
            // text, as the asserts below check.
            title2 = "Yes"
            message = "Later"
            action = Runnable { ran = true }
        })
        assertEquals("Turn on roaming?", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("Charges apply abroad.", dialog.findViewById<TextView>(R.id.dialog_description).text.toString())
        assertEquals("Yes", dialog.findViewById<TextView>(R.id.dialog_button).text.toString())
        val second = dialog.findViewById<TextView>(R.id.dialog_button_secondary)
        assertEquals(View.VISIBLE, second.visibility)
        assertEquals("Later", second.text.toString())

        second.performClick()
        // The main looper runs queued work before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isFinishing)
        assertTrue(ran)
    }

    @Test
    fun aListenerThatAnswersFalseKeepsTheDialogOpen() {
        var asked = 0
        val dialog = open(CustomDialog.DialogConfig().apply {
            title = "Sign out?"
            // A primary listener that returns false keeps the dialog open. The counter proves that
            // it ran exactly once.
            primaryListener = object : CustomDialog.DialogConfig.DialogActionListener {
                override fun onClick(dialog: CustomDialog, clickedView: View): Boolean {
                    asked++
                    return false
                }
            }
        })
        // No message was set, so the secondary button is gone.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_button_secondary).visibility)
        dialog.findViewById<View>(R.id.dialog_button).performClick()
        assertEquals(1, asked)
        assertFalse(dialog.isFinishing)
    }
}
