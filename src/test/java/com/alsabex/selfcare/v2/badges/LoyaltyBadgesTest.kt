package com.alsabex.selfcare.v2.badges

import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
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

/** The rewards link shows the loyalty quests from the server; claiming a finished quest sends its claim; a quest's and a milestone's info open. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyBadgesTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theRewardsLinkShowsTheQuestsAndAClaimReachesTheServer() {
        // Progress 100 with status "unclaimed" is the case in which a claim control is offered;
        // the reward's benefit id "b-9" is what the claim sends.
        backend.reply("/quilt/page/app-loyalty-v2", """{"widgets": [{"type": "bordered-list", "header": {"title": "Your quests"},
            "components": [{"type": "tile-progress-tracker", "data": {"id": "c1", "title": "Walker", "description": "Walk 10k steps",
            "progress": 100, "status": "unclaimed", "reward": {"benefit": {"id": "b-9", "name": "1GB"}}}},
            {"type": "tile-icon-grid", "data": {"icons": [{"title": "Early bird", "description": "Joined in week one"}]}}]}]}""")
        val main = backend.startMain()
        // The loyalty page flag is set through remote config defaults before the link is opened.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("loyalty_page_enabled" to true))
        main.open("selfcare://rewards-beta")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Walker" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Your quests", "Walker")))

        screen.findViewById<View>(R.id.llClaim).performClick()
        val claim = backend.request("/raas/loyalty/challenge/claim")
        // business_id is the reward benefit's id "b-9", and challenge_id is the tracker's id "c1".
        assertEquals("""{"business_id":"b-9","challenge_id":"c1"}""", claim.body.readUtf8())

        screen.findViewById<View>(R.id.ivBadge).performClick()
        // The quest info dialog is shown asynchronously; its view must exist before its texts are
        // read.
        waitFor { main.supportFragmentManager.findFragmentByTag("QuestInfoDialogFrag")?.view != null }
        assertTrue("Walk 10k steps" in main.supportFragmentManager.findFragmentByTag("QuestInfoDialogFrag")!!.requireView().texts())
        (screen.allViews().first { it is TextView && it.text == "Early bird" }.parent as View).performClick()
        // The milestone's dialog shows the icon's description.
        waitFor { main.supportFragmentManager.findFragmentByTag("SphereDialogFragment")?.view != null }
        assertTrue("Joined in week one" in main.supportFragmentManager.findFragmentByTag("SphereDialogFragment")!!.requireView().texts())
    }
}
