/*
 * Tests MiscUtils.openBillPdf on a set-up FragmentActivity. Base64 content, with the method null
 * or "base64", is decoded into bill_file.pdf and started in the bill PDF viewer. The "url" method
 * starts nothing. Content that cannot be decoded shows an error dialog instead.
 */
package com.alsabex.selfcare.util

import android.net.Uri
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A bill's PDF, sent base64-encoded, is saved and opened in the PDF viewer. */
@RunWith(RobolectricTestRunner::class)
class MiscUtilsBillPdfTest {

    /**
     * A plain FragmentActivity, set up so that started activities and dialogs can be read from its
     * shadow.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun aBase64BillIsSavedAndOpenedInTheViewerAndOtherMethodsDoNothing() {
        // The exact bytes are kept so the saved file can be compared byte for byte.
        val pdf = "%PDF-1.4 bill".toByteArray()
        // A missing method reads as base64.
        MiscUtils.openBillPdf(activity, null, Base64.encodeToString(pdf, Base64.DEFAULT))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.alsabex.selfcare.ui.activity.BillPDFViewActivity", started.component!!.className)
        // The viewer gets the file as a URI string in the bill_file extra; its path locates the
        // saved file.
        val saved = File(Uri.parse(started.getStringExtra("bill_file")).path!!)
        assertEquals("bill_file.pdf", saved.name)
        // The decoded file must hold exactly the original bytes.
        assertArrayEquals(pdf, saved.readBytes())

        // With the method "url", the same content must not start the viewer.
        MiscUtils.openBillPdf(activity, "url", Base64.encodeToString(pdf, Base64.DEFAULT))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun contentThatIsNotBase64ShowsTheErrorDialogInsteadOfTheViewer() {
        // "not base64 !!" cannot be decoded, so no viewer is started and an error dialog shows
        // instead.
        MiscUtils.openBillPdf(activity, "base64", "not base64 !!")

        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
