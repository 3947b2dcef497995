/*
 * Drives the dream-plan deep link end to end against a stubbed backend. The offerings reply fills
 * the plan screen, and the subscribe button opens a sheet. Swiping the sheet's call-to-action
 * posts the offer's sku, and the server's popup then replaces the sheet. Loading runs
 * asynchronously, so the test waits on each request or view change before it asserts.
 */
package com.alsabex.selfcare.dreamplan

import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.texts
import testsupport.waitFor

/** The dream-plan link shows the plan; subscribing from its sheet buys the offer and shows the server's popup. */
@RunWith(RobolectricTestRunner::class)
class DreamPlanTest {
    @get:Rule val backend = Backend()

    @Test
    fun theDreamPlanLinkShowsThePlanAndBuysItsOffer() {
        // Both replies are registered before the app starts, so the screen's first fetch and the
        // later purchase each find theirs.
        backend.reply("/telco/plan/offerings", """{"plan": {"details": ["100 GB data", "Unlimited calls"]},
            "data": {"is_subscribed": false, "offer_details": {"offer_description": {"title": "Dream plan", "sku": "dream-1"}}}}""")
        backend.reply("/account/general/update/set", """{"data": {"popup": {"title": "Plan on its way", "button": {"text": "Great"}}}}""")
        val main = backend.startMain("selfcare://dream-plan-details-v3")
        // Taking the offerings request first confirms that the screen asked for the plan before
        // its texts are awaited.
        backend.request("/telco/plan/offerings")
        val screen = main.window.decorView
        waitFor { "Unlimited calls" in screen.texts() }
        assertTrue(screen.texts().contains("100 GB data"))

        screen.findViewById<android.view.View>(R.id.tvSubscribe).performClick()
        val sheet = ShadowDialog.getLatestDialog() as DreamPlanItemBinder
        assertTrue(sheet.window!!.decorView.texts().contains("Dream plan"))
        // The listener is invoked directly, in place of a user's swipe gesture on the
        // call-to-action.
        sheet.binding.dialogCta.onSwipeListener!!.onSwipe(sheet.binding.dialogCta)
        // The sku from offer_description.title's sibling field is what goes out as the purchase
        // id.
        assertTrue(backend.request("/account/general/update/set").body.readUtf8().contains("\"id\":\"dream-1\""))
        // An identity check, so any newer dialog, here the server's popup, ends the wait.
        waitFor { ShadowDialog.getLatestDialog() !== sheet }
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("Plan on its way"))
    }
}
