package com.alsabex.selfcare.v2.badges

import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The spin-and-win link shows its help, then the wheel; a spin sends the claim and shows the server's prize. */
@RunWith(RobolectricTestRunner::class)
class SpinAndWinTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theSpinLinkOpensTheWheelAndASpinShowsThePrize() {
        backend.reply("/raas/loyalty/progress/get", """{"code": 0, "result": {"challenges": [{"id": "ch1", "status": "CLAIMABLE",
            "reward": {"attempts_left": "2 spins left", "benefits": [{"business_id": "b1", "title": "1 GB"}]}}]}}""")
        backend.reply("/raas/loyalty/challenge/claim", """{"status": "CLAIMED",
            "claimed_benefit": {"business_id": "b1", "title": "1 GB data", "voucher_code": "GB-42"}}""")
        val main = backend.startMain()
        main.open("selfcare://spin-n-win")
        main.supportFragmentManager.findFragmentByTag("HelpSpinAndWinFragment")!!.requireView()
            .findViewById<View>(R.id.action_next).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("RouletteFragment")?.view != null }
        val wheel = main.supportFragmentManager.findFragmentByTag("RouletteFragment")!!.requireView()
        waitFor { "2 spins left" in wheel.texts() }

        wheel.findViewById<View>(R.id.spin).performClick()
        assertEquals("""{"business_id":null,"challenge_id":"ch1"}""", backend.request("/raas/loyalty/challenge/claim").body.readUtf8())
        waitFor { "GB-42" in wheel.texts() }
        assertTrue(wheel.texts().containsAll(listOf("1 GB data", "GB-42")))
        assertTrue("2 spins left" !in wheel.texts())
    }
}
