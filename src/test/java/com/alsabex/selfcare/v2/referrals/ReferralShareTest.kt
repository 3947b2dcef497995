/*
 * Opens the referral link and taps the Share button, whose label comes from
 * magic_link_button_title. It waits for the refer bottom sheet to expand, then taps the email
 * entry's icon. The next activity started must be an ACTION_SENDTO intent whose EXTRA_TEXT is the
 * server's referral_text.
 */
package com.alsabex.selfcare.v2.referrals

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The referral code's share button opens the share sheet, and the picked app is handed the server's referral text. */
@RunWith(RobolectricTestRunner::class)
class ReferralShareTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theShareSheetHandsOnTheReferralText() {
        backend.reply("/raas/pages/referral_n_ranking", """{"description": "Invite friends",
            "referral_code_summary": {"referral_code": "AIKO10", "referral_text": "Join with AIKO10", "title": "Your code", "magic_link_button_title": "Share"}}""")
        val main = backend.startMain()
        main.open("selfcare://referral")
        val root = main.findViewById<View>(R.id.root_container)
        waitFor { "Share" in root.texts() }
        root.allViews().filterIsInstance<Button>().first { it.text == "Share" }.performClick()
        val sheet = root.findViewById<View>(R.id.refer_bottom_sheet_root)
        waitFor { BottomSheetBehavior.from(sheet).state == BottomSheetBehavior.STATE_EXPANDED }
        // The expanded state is asserted after the wait, so the test fails if the sheet never
        // opened.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        // The email row is found by its title string; the tap goes to the icon view in the same
        // parent, because that is where the row takes its click.
        val email = sheet.allViews().filterIsInstance<TextView>().first { it.text == main.getString(R.string.email_title) }
        (email.parent as ViewGroup).findViewById<View>(R.id.contact_bottom_social_item_image).performClick()
        // Robolectric's shadow records started intents, so the intent is read back and no real app
        // is launched.
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("Join with AIKO10", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
