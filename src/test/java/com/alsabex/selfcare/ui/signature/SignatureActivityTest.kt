/*
 * Launches the signature activity with a header extra and drives its pad with synthetic touch
 * events. A stroke enables Done and shows Clear. Clear empties the pad's path and disables Done
 * again. A new stroke followed by Done finishes the activity with RESULT_OK.
 */
package com.alsabex.selfcare.ui.signature

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The port-in form's signature pad: Done waits for a stroke, Clear starts over. */
@RunWith(RobolectricTestRunner::class)
class SignatureActivityTest {

    /**
     * One diagonal stroke made of three events with the same timestamps: down at (10,10), a move
     * to (60,60) and up at (90,90), each with meta state 0.
     */
    private fun SignatureView.stroke() {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)
            .forEach { (action, at) -> dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, at, 0)) }
    }

    @Test
    fun doneReturnsOnlyAfterAStrokeAndClearStartsOver() {
        // The signature_header extra is expected verbatim in txtDisplay.
        val intent = Intent(RuntimeEnvironment.getApplication(), SignatureActivity::class.java)
            .putExtra("signature_header", "Signature of the registered owner")
        val activity = Robolectric.buildActivity(SignatureActivity::class.java, intent).setup().get()
        assertEquals("Signature of the registered owner", activity.txtDisplay.text.toString())
        // Done starts disabled because the pad has no stroke yet.
        assertFalse(activity.btnDone.isEnabled)

        activity.signatureCanvas.stroke()
        assertTrue(activity.btnDone.isEnabled)
        // The first stroke both enables Done and makes Clear visible.
        assertEquals(View.VISIBLE, activity.btnClear.visibility)

        activity.btnClear.performClick()
        assertFalse(activity.btnDone.isEnabled)
        // Clear empties the drawn path, so Done is disabled again until the next stroke.
        assertTrue(activity.signatureCanvas.path.isEmpty)

        activity.signatureCanvas.stroke()
        activity.btnDone.performClick()
        // Done returns RESULT_OK and finishes the activity, as seen through its shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
