/*
 * Opens the data-rollover deep link against the stubbed Backend and checks three things. The page
 * renders, subscribing and unsubscribing both post the popup's SKU to the general update, and a
 * page without rollover info still shows its offer. Subscribing goes through a bottom sheet whose
 * swipe button is fired by calling its listener directly. Unsubscribing first passes through a
 * feedback form whose deactivate button stays disabled until the form is filled in.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.kddi.kdla.jp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/** The data-rollover link shows the rolled-over data; subscribing from its sheet sends the add-on and shows the server's popup. */
@RunWith(RobolectricTestRunner::class)
class UnlimitedRollOverTest {
    /**
     * The Backend rule serves these replies and records each request for the assertions.
     */
    @get:Rule val backend = Backend()

    @Test
    fun theRolloverLinkShowsTheRolloverAndSubscribes() {
        // The SKU in popup_info, rollover-1, is what the subscription later sends as its id.
        backend.reply("/account/usage/data/details/get", """{"rollover_info": {"title": "Rolled over", "items": [{"title": "March", "description": "2 GB"}]},
            "subscribe_info": {"text": "Turn on rollover"}, "popup_data": {"popup_info": {"title": "S$2", "sku": "rollover-1"}}}""")
        backend.reply("/account/general/update/set", """{"code": 0, "result": {"popup": {"title": "Rollover is on", "button": {"title": "OK"}}}}""")
        // The deep link is passed at launch rather than opened on a running activity.
        val main = backend.startMain("selfcare://data-rollover")
        // The page request must have reached the Backend before the screen is inspected.
        backend.request("/account/usage/data/details/get")
        val screen = main.window.decorView
        waitFor { "March" in screen.texts() }
        assertTrue(screen.texts().contains("Turn on rollover"))

        screen.findViewById<View>(R.id.tvSubscribe).performClick()
        // The cast fails the test if the latest dialog is not the rollover sheet.
        val sheet = ShadowDialog.getLatestDialog() as UnlimitedRollOverPopupDialog
        // The swipe listener is called directly with the CTA view, as a completed swipe would.
        sheet.binding.dialogCta.onSwipeListener!!.onSwipe(sheet.binding.dialogCta)
        // The sheet's SKU must be sent as the id of the update.
        assertTrue(backend.request("/account/general/update/set").body.readUtf8().contains("\"id\":\"rollover-1\""))
        // The server's popup title is expected in the newest dialog once the reply has been
        // handled.
        waitFor { "Rollover is on" in ShadowDialog.getLatestDialog().window!!.decorView.texts() }
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("Rollover is on"))
        // the dashboard asked again, with the request the app ships
        assertTrue(backend.request("/graph").body.readUtf8().contains("\"card\""))
    }

    @Test
    fun theDeactivateButtonUnsubscribesWithTheFeedback() {
        // This page has an empty item list and offers only the unsubscribe text.
        backend.reply("/account/usage/data/details/get", """{"rollover_info": {"items": []}, "unsubscribe_info": {"text": "Turn off rollover"},
            "popup_data": {"popup_info": {"title": "Turn off?", "sku": "rollover-1"}}}""")
        backend.reply("/account/general/update/set", """{"code": 0, "result": {"popup": {"title": "Rollover is off"}}}""")
        val main = backend.startMain("selfcare://data-rollover")
        waitFor { "Turn off rollover" in main.window.decorView.texts() }
        main.window.decorView.findViewById<View>(R.id.tvDeactivate).performClick()
        // The feedback form loads as a fragment tagged with the view model's name, so the test
        // waits until it has a view.
        waitFor { main.supportFragmentManager.findFragmentByTag("unlimitedDataRollOverViewModel")?.view != null }
        val form = main.supportFragmentManager.findFragmentByTag("unlimitedDataRollOverViewModel")!!.requireView()
        val deactivate = form.findViewById<View>(R.id.tv_circles_infinite_deactivate)
        // Deactivate starts disabled before any answer is ticked.
        assertFalse(deactivate.isEnabled)
        // Every checkbox on the form is ticked. The tag lookup below must then find no error
        // dialog.
        form.allViews().filterIsInstance<CheckBox>().forEach { it.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // a ticked question is no error: no popup shows it
        assertNull(main.supportFragmentManager.findFragmentByTag("SphereDialogFragment"))
        form.findViewById<EditText>(R.id.etFeedback).setText("I use too little data")
        // With answers ticked and feedback typed, deactivate opens the same sheet as subscribing.
        deactivate.performClick()
        val sheet = ShadowDialog.getLatestDialog() as UnlimitedRollOverPopupDialog
        sheet.binding.dialogCta.onSwipeListener!!.onSwipe(sheet.binding.dialogCta)
        val sent = backend.request("/account/general/update/set").body.readUtf8()
        // The SKU and the action unsubscribe must both be in the body, which is printed if the
        // check fails.
        assertTrue(sent, sent.contains("\"id\":\"rollover-1\"") && sent.contains("\"action\":\"unsubscribe\""))
        waitFor { "Rollover is off" in ShadowDialog.getLatestDialog().window!!.decorView.texts() }
    }

    @Test
    fun aPageWithoutRolloverInfoStillShowsItsOffer() {
        // The reply has only subscribe_info, with no rollover_info at all.
        backend.reply("/account/usage/data/details/get", """{"subscribe_info": {"text": "Turn on rollover"}}""")
        val screen = backend.startMain("selfcare://data-rollover").window.decorView
        waitFor { "Turn on rollover" in screen.texts() }
        assertTrue(screen.texts().contains("Turn on rollover"))
    }
}
