package com.alsabex.selfcare.v2.referrals

import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** U29: the referral link shows the user's referral code and the reward for a friend from the server. */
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
        backend.request("/raas/pages/referral_n_ranking")
    }
}
