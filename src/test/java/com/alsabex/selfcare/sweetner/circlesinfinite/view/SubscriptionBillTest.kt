/*
 * Drives the bill-waiver claim form that the claim-subscription-bill-waiver link opens, with its
 * fields supplied by remote config. The tests pick a subscription in the spinner and confirm a
 * date in the SubscriptionBillInvoiceDateDialog. They also type an amount and return a bill image
 * as a gallery result, then check either the multipart upload or the submit button. Robolectric's
 * real-selection property is set before setSelection and cleared once queued work has run, so it
 * does not carry into later code. The second test confirms the date last.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The bill-waiver claim link shows the form; a subscription, invoice date, amount and a bill from the gallery are uploaded. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionBillTest {
    @get:Rule val backend = Backend()

    @Test
    fun theClaimedBillIsUploadedWithItsForm() {
        val main = backend.startMain()
        // The form as remote config gives it
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults) + ("subscription_bill_form" to
            """{"button_title": "Claim waiver", "upload_form": {"help": "A photo of the bill"}, "list": [{"type": "subscription_type",
            "title": "Which subscription?", "associated_item": ["Netflix", "Spotify"]}, {"type": "subscription_date"}, {"type": "subscription_amount"}]}"""))
        main.open("selfcare://claim-subscription-bill-waiver")
        // single() asserts that the link added exactly one SubscriptionBillFragment.
        val form = main.supportFragmentManager.fragments.filterIsInstance<SubscriptionBillFragment>().single()
        assertTrue(form.requireView().texts().containsAll(listOf("Which subscription?", "Claim waiver")))

        // A spinner as Android runs it: Robolectric's own calls the listener again on each setSelection, which this one makes
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // The upload must carry Spotify, the second associated item, at position 2; so the spinner
        // holds one entry ahead of the listed items.
        form.requireView().findViewById<Spinner>(R.id.spinner).setSelection(2)
        // Tapping the date field opens the picker; the field is kept so its text, once filled, can
        // be matched in the upload.
        val date = form.requireView().findViewById<EditText>(R.id.sub_bill_invoice_date).apply { performClick() }
        // A condition that never holds makes waitFor spend its full wait, giving queued
        // main-thread work time to run before the property is cleared.
        waitFor { false }
        System.clearProperty("robolectric.useRealSpinnerSelection")
        // The picker is looked up by its tag on the form's parent fragment manager.
        val picker = form.parentFragmentManager.findFragmentByTag("SubscriptionBillInvoiceDateDialog") as DialogFragment
        // Submitting without touching the picker confirms its preset date.
        picker.requireView().findViewById<View>(R.id.invoice_date_submit).performClick()
        form.requireView().findViewById<EditText>(R.id.sub_bill_amount).setText("12.50")
        // The bill, picked from the gallery
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        // Tapping the upload area opens an AlertDialog list; the click on item 1 is the gallery
        // choice, which starts an activity for result.
        form.requireView().findViewById<View>(R.id.layout_upload_bill).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The shadow resolver serves this URI from memory, so the app reads BILL-IMAGE as the
        // file's bytes.
        val bill = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        shadowOf(main.contentResolver).registerInputStreamSupplier(bill) { "BILL-IMAGE".byteInputStream() }
        // The picked URI is returned as the result of the intent the app started, as a gallery
        // would return it.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(bill))
        form.requireView().findViewById<View>(R.id.submit_button).performClick()

        // The form posts to the user_subscriptions action, and the body is read as text so each
        // field can be searched for.
        val sent = backend.request("/raas/actions/user_subscriptions").body.readUtf8()
        // The subscription_invoice part must hold the image bytes, and the date must match what
        // the picker wrote into the field.
        listOf("Spotify", "12.50", date.text.toString(), "name=\"subscription_invoice\"", "BILL-IMAGE").forEach { assertTrue(sent, it in sent) }
    }

    /**
     * The steps run in a different order here: amount and bill before the date, so the date is
     * confirmed last and the form must still be sendable.
     */
    @Test
    fun anInvoiceDatePickedLastLetsTheFormBeSent() {
        val main = backend.startMain()
        // With one associated item, Netflix sits at position 1 under the same one-entry offset.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults) + ("subscription_bill_form" to
            """{"upload_form": {"help": ""}, "list": [{"type": "subscription_type", "associated_item": ["Netflix"]}, {"type": "subscription_date"}, {"type": "subscription_amount"}]}"""))
        main.open("selfcare://claim-subscription-bill-waiver")
        val form = main.supportFragmentManager.fragments.filterIsInstance<SubscriptionBillFragment>().single().requireView()
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        form.findViewById<Spinner>(R.id.spinner).setSelection(1)
        // Lets the selection callback run before the real-selection property is cleared.
        waitFor { false }
        System.clearProperty("robolectric.useRealSpinnerSelection")
        form.findViewById<EditText>(R.id.sub_bill_amount).setText("9.90")
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        form.findViewById<View>(R.id.layout_upload_bill).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val bill = Uri.parse("content://com.android.providers.media.documents/document/image%3A8")
        shadowOf(main.contentResolver).registerInputStreamSupplier(bill) { "BILL".byteInputStream() }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(bill))
        form.findViewById<EditText>(R.id.sub_bill_invoice_date).performClick()
        // Gives the date dialog time to be added before it is looked up by tag.
        waitFor { false }
        (main.supportFragmentManager.findFragmentByTag("SubscriptionBillInvoiceDateDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.invoice_date_submit).performClick()
        // The test takes a clickable submit button to mean the form can be sent.
        assertTrue(form.findViewById<View>(R.id.submit_button).isClickable)
    }
}
