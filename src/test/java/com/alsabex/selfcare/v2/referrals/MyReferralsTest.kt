/*
 * Opens the my-referrals link and checks that MyReferralsFragment's view shows texts from the
 * stubbed referral page. With friends listed, it shows the summary title and subtitle and each
 * friend's name and points; with only a summary, it shows that summary's title. The screen lambda
 * looks up the fragment again on each call and gives null until the fragment and its view exist.
 */
package com.alsabex.selfcare.v2.referrals

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The my-referrals link lists the friends the user referred, from the server; with none yet, its summary. */
@RunWith(RobolectricTestRunner::class)
class MyReferralsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theMyReferralsLinkListsTheReferredFriends() {
        backend.reply("/raas/pages/my_referrals", """{"referred_friends_summary": {"title": "2 friends joined",
            "subtitle": "10 GB earned", "description": "Keep inviting"},
            "referred_friends_details": [{"rank": 1, "name": "Hana", "points": "5 GB"}, {"rank": 2, "name": "Ren", "points": "5 GB"}]}""")
        val main = backend.startMain()
        main.open("selfcare://my-referrals")
        val screen = { main.supportFragmentManager.findFragmentByTag("MyReferralsFragment")?.view }
        // The test waits for the last friend's name so that the list rows, not just the summary,
        // are present before the full check.
        waitFor { screen()?.texts()?.contains("Ren") == true }
        // containsAll ignores repeats, so the points text shared by both friends is checked only
        // once.
        assertTrue(screen()!!.texts().containsAll(listOf("2 friends joined", "10 GB earned", "Hana", "Ren", "5 GB")))
    }

    @Test
    fun withNoFriendYetTheSummaryShows() {
        backend.reply("/raas/pages/my_referrals", """{"referred_friends_summary": {"title": "No friends yet"}}""")
        val main = backend.startMain()
        main.open("selfcare://my-referrals")
        val screen = { main.supportFragmentManager.findFragmentByTag("MyReferralsFragment")?.view }
        waitFor { screen()?.texts()?.contains("No friends yet") == true }
        assertTrue(screen()!!.texts().contains("No friends yet"))
    }
}
