/*
 * Opens two leaderboard deep links and waits for the server's data inside the root container. The
 * first reply has a ranked list and a golden-circle list with one user holding 3 tickets, which
 * the screen should show as "x 3" next to that user's nickname. The second reply has an empty
 * leaders list, and the summary's how-to-refer title must still appear.
 */
package com.alsabex.selfcare.ui.fragment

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

/** The leaderboard link shows the golden circle's ranks from the server; the referral leaderboard with no leaders yet shows its summary. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theLeaderboardLinkShowsTheRanks() {
        backend.reply("/v4/jp/ja/mobile/bonus/leaderboard/get", """{"leaderboard": {"list": [{"position": 1, "peopleCount": 1, "bonusDataGb": 5,
            "users": [{"nickname": "Aiko", "self": true}]}], "goldenCircle": [{"position": 1, "peopleCount": 1, "ticketsCount": 3,
            "users": [{"nickname": "Ren"}]}]}}""")
        val main = backend.startMain()
        main.open("selfcare://leaderboard")
        // The container is fetched once and its texts are read again on each check, since its
        // views fill in only after the reply arrives.
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Ren" in screen.texts() }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Ren", "x 3")))
    }

    @Test
    fun theReferralLeaderboardWithNoLeadersYetShowsItsSummary() {
        backend.reply("/raas/pages/leaderboard_n_ranking", """{"leaders": [], "summary": {"how_to_refer_title": "Invite a friend"}}""")
        val main = backend.startMain()
        main.open("selfcare://referral-leaderboard")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Invite a friend" in screen.texts() }
        assertTrue(screen.texts().toString(), "Invite a friend" in screen.texts())
    }
}
