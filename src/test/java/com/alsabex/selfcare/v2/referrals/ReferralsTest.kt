/*
 * Covers the referral screen and its code editor. The first test stubs referral_n_ranking with an
 * editable code and a reward and checks the texts under root_container. It then opens
 * ReferralCodeEditFragment, types a lowercase code, fires the toolbar's logo_text menu action and
 * reads the body of the add request. The second test stubs the add endpoint with a 502 HTML body
 * and waits for a showing dialog that is not a ProgressDialog, which counts as the error.
 */
package com.alsabex.selfcare.v2.referrals

import android.app.ProgressDialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.alsabex.selfcare.ui.fragment.ReferralCodeEditFragment
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The referral link shows the user's referral code and the reward for a friend from the server; an edited code is submitted from the edit screen's toolbar. */
@RunWith(RobolectricTestRunner::class)
class ReferralsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theReferralLinkShowsTheCodeAndTheReward() {
        backend.reply("/raas/pages/referral_n_ranking", """{"description": "Invite friends",
            "referral_code_summary": {"is_editable": true, "referral_code": "AIKO10", "title": "Your code", "magic_link_button_title": "Share"},
            "referral_reward": {"title": "Get 5 GB", "subtitle": "per friend", "broadcast_button": {"title": "Invite"}}}""")
        val main = backend.startMain()
        main.open("selfcare://referral")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "AIKO10" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Your code", "AIKO10", "Share", "Get 5 GB", "per friend")))
        // Also checks that the page was actually requested from the server.
        backend.request("/raas/pages/referral_n_ranking")

        screen.findViewById<View>(R.id.enable_referral_edit).performClick()
        val edit = { main.supportFragmentManager.fragments.filterIsInstance<ReferralCodeEditFragment>().firstOrNull()?.view }
        waitFor { edit() != null }
        edit()!!.findViewById<EditText>(R.id.referral_code_input_text).setText("hana22")
        // The menu item is triggered directly instead of by a tap; performIdentifierAction returns
        // whether an item with that id was found and performed.
        assertTrue(edit()!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logo_text, 0))
        // The body is compared exactly: the typed lowercase code is sent uppercased as its only
        // field.
        assertEquals("""{"referral_code":"HANA22"}""", backend.request("/account/referral/code/add").body.readUtf8())
    }

    @Test
    fun aCodeRefusedWithAGatewaysHtmlPageShowsAnError() {
        backend.reply("/raas/pages/referral_n_ranking", """{"referral_code_summary": {"is_editable": true, "referral_code": "AIKO10"}}""")
        // A 502 whose body is an HTML page rather than JSON.
        backend.reply("/account/referral/code/add", "<html>Bad gateway</html>", 502)
        val main = backend.startMain()
        main.open("selfcare://referral")
        waitFor { "AIKO10" in main.findViewById<View>(R.id.root_container).texts() }
        main.findViewById<View>(R.id.enable_referral_edit).performClick()
        val edit = { main.supportFragmentManager.fragments.filterIsInstance<ReferralCodeEditFragment>().firstOrNull()?.view }
        waitFor { edit() != null }
        edit()!!.findViewById<EditText>(R.id.referral_code_input_text).setText("hana22")
        edit()!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logo_text, 0)
        // A ProgressDialog can be the latest dialog while the request runs, so only a showing
        // dialog of another kind counts as the error.
        val error = { ShadowDialog.getLatestDialog().let { it !is ProgressDialog && it.isShowing } }
        waitFor(error)
        assertTrue(error())
    }
}
