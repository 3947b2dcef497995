/*
 * Exercises the voucher screens in the main activity against Backend's canned replies. openVoucher
 * stubs the list with one voucher and opens the list link. It then taps the row holding the
 * voucher's title and waits for the detail's code, so each test stubs that detail before calling
 * it. The first test checks the detail's texts, the code copied to the clipboard, and the redeem
 * POST after the confirmation dialog. The second presses back twice, reopens the list link, and
 * expects the list again instead of the detail.
 */
package com.alsabex.selfcare.v2.vouchers

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The vouchers link lists the partner promos; a tapped one opens its detail, whose code button copies its code; marking it used redeems it. */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {
    @get:Rule
    val backend = Backend()

    /** Opens the vouchers link and taps the listed voucher, whose detail the test's reply describes. */
    private fun openVoucher(): Pair<MainActivity, View> {
        // Only the list is stubbed here; the caller must stub /raas/partner_promo/v1 first,
        // because the wait for CODE42 needs that detail.
        backend.reply("/raas/partner_promo", """{"items": [{"id": "v1", "name": "Active", "title": "Free coffee"}]}""")
        val main = backend.startMain()
        main.open("selfcare://vouchers-list")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Free coffee" in screen.texts() }
        (screen.allViews().first { it is TextView && it.text == "Free coffee" }.parent as View).performClick()
        waitFor { "CODE42" in screen.texts() }
        return main to screen
    }

    @Test
    fun theVouchersLinkListsThePromosAndATappedOneShowsItsCode() {
        // The description holds HTML; the assertions below expect it rendered as the plain text
        // "Two a day".
        backend.reply("/raas/partner_promo/v1", """{"id": "v1", "title": "Free coffee at Bean", "description": "<b>Two</b> a day",
            "promo_button": {"title": "CODE42"}, "action_button": {"title": "Mark as used"}}""")
        val (main, screen) = openVoucher()
        assertTrue(screen.texts().contains("Free coffee at Bean"))
        assertTrue(screen.texts().contains("Two a day"))
        // Confirms the detail was fetched from the backend's detail path.
        backend.request("/raas/partner_promo/v1")
        screen.findViewById<View>(R.id.primary_button).performClick()
        assertEquals("CODE42", main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        // The redeem is expected only after the positive action of the dialog this button brings
        // up.
        screen.findViewById<View>(R.id.tertiary_button).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it.tag == "SphereDialogFragment" } }
        main.supportFragmentManager.findFragmentByTag("SphereDialogFragment")!!.requireView()
            .findViewById<View>(R.id.action_positive).performClick()
        assertEquals("POST", backend.request("/raas/partner_promo/v1/redeem").method)
    }

    @Test
    fun theListOpenedAgainAfterAVoucherShowsTheList() {
        backend.reply("/raas/partner_promo/v1", """{"id": "v1", "title": "Free coffee at Bean", "promo_button": {"title": "CODE42"}}""")
        val (main, screen) = openVoucher()

        // A waitFor whose condition never holds is used here only to let pending work settle after
        // each back press.
        repeat(2) { main.onBackPressed(); waitFor { false } }
        main.open("selfcare://vouchers-list")
        waitFor { false }
        // screen is the same root container, so it now holds the reopened list; the missing CODE42
        // shows that the detail did not come back.
        assertTrue(screen.texts().contains("Free coffee"))
        assertFalse(screen.texts().contains("CODE42"))
    }
}
