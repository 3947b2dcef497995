/*
 * Opens the manage-unlimited-xp-benefits link against canned replies for the sweetener page and
 * the update endpoint, then waits for the benefits to render. Tapping the activate row opens a
 * TermsRowView dialog that shows the popup title. Swiping its call-to-action posts the add-on id,
 * after which the latest dialog shows the server's popup.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/** The manage-unlimited-xp-benefits link shows the benefits; activating from its sheet buys the add-on and shows the server's popup. */
@RunWith(RobolectricTestRunner::class)
class CirclesInfiniteManageTest {
    @get:Rule val backend = Backend()

    @Test
    fun theXpLinkShowsTheBenefitsAndActivates() {
        backend.reply("/raas/pages/sweetener", """{"list_title": "Your perks", "benefits": [{"type": "TYPE_1", "title": "Free calls"}],
            "activation_button": {"title": "Activate XP", "popup_info": {"id": "xp1", "popup_title": "Get XP", "price": "$5", "popup_button": {"title": "Buy"}}}}""")
        backend.reply("/account/general/update/set", """{"data": {"popup": {"title": "XP is on", "button": {"text": "OK"}}}}""")
        val main = backend.startMain("selfcare://manage-unlimited-xp-benefits")
        // Reading the sweetener request confirms that the page was fetched before the screen is
        // checked.
        backend.request("/raas/pages/sweetener")
        val screen = main.window.decorView
        waitFor { "Free calls" in screen.texts() }
        assertTrue(screen.texts().contains("Your perks"))

        // More than one view may carry the tvTerms id, so the activate row is also matched by its
        // text.
        screen.allViews().first { it.id == R.id.tvTerms && (it as android.widget.TextView).text.toString() == "Activate XP" }.performClick()
        val sheet = ShadowDialog.getLatestDialog() as TermsRowView
        assertTrue(sheet.window!!.decorView.texts().contains("Get XP"))
        // The swipe is fired through the listener directly rather than by a touch gesture, and it
        // sends the purchase request.
        sheet.binding.dialogCta.onSwipeListener!!.onSwipe(sheet.binding.dialogCta)
        assertTrue(backend.request("/account/general/update/set").body.readUtf8().contains("\"id\":\"xp1\""))
        // The success popup becomes the latest dialog only after the reply is handled, so the test
        // polls for it.
        waitFor { "XP is on" in ShadowDialog.getLatestDialog().window!!.decorView.texts() }
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("XP is on"))
    }
}
