/*
 * Drives the spin-and-win flow through MainActivity and the Backend rule. openWheel opens the
 * link, clicks past the help fragment and returns the RouletteFragment's view. Each test serves
 * the progress and claim responses first, then clicks R.id.spin. With no allocated benefit the
 * claim goes out with a null business_id. With one, the wheel turns to it before the claim
 * follows. An expired challenge shows the expiry dialog and sends no claim.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import com.alsabex.selfcare.v2.main.MainActivity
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
        // No allocated_benefit here, and attempts_left is plain text shown as it comes.
        backend.reply("/raas/loyalty/progress/get", """{"code": 0, "result": {"challenges": [{"id": "ch1", "status": "CLAIMABLE",
            "reward": {"attempts_left": "2 spins left", "benefits": [{"business_id": "b1", "title": "1 GB"}]}}]}}""")
        backend.reply("/raas/loyalty/challenge/claim", """{"status": "CLAIMED",
            "claimed_benefit": {"business_id": "b1", "title": "1 GB data", "voucher_code": "GB-42"}}""")
        val wheel = openWheel()
        waitFor { "2 spins left" in wheel.texts() }

        wheel.findViewById<View>(R.id.spin).performClick()
        // With no allocated benefit, business_id is sent explicitly as null next to the challenge
        // id.
        assertEquals("""{"business_id":null,"challenge_id":"ch1"}""", backend.request("/raas/loyalty/challenge/claim").body.readUtf8())
        waitFor { "GB-42" in wheel.texts() }
        assertTrue(wheel.texts().containsAll(listOf("1 GB data", "GB-42")))
        // Once the prize is shown, the attempts text is no longer on screen.
        assertTrue("2 spins left" !in wheel.texts())
    }

    /** With a benefit the server allocated, the spin turns the wheel to it and claims it once it stops; an expired challenge shows its expiry instead. */
    @Test
    fun theSpinTurnsTheWheelToTheAllocatedBenefitAndClaimsItOnceItStops() {
        // Here the server has allocated "b2", the second of the two benefits.
        backend.reply("/raas/loyalty/progress/get", """{"code": 0, "result": {"challenges": [{"id": "ch1", "status": "CLAIMABLE",
            "reward": {"attempts_left": "1 spin left", "benefits": [{"business_id": "b1", "title": "1 GB"}, {"business_id": "b2", "title": "Movie pass"}],
                "allocated_benefit": {"business_id": "b2", "title": "Movie pass"}}}]}}""")
        backend.reply("/raas/loyalty/challenge/claim", """{"status": "CLAIMED",
            "claimed_benefit": {"business_id": "b2", "title": "Movie pass", "voucher_code": "MV-42"}}""")
        val wheel = openWheel()
        waitFor { "1 spin left" in wheel.texts() }
        wheel.findViewById<View>(R.id.spin).performClick()
        // The claim goes out only after the wheel has stopped, so this wait is longer than the
        // others.
        waitFor(150) { backend.sent.any { it.path!!.endsWith("/challenge/claim") } }
        assertEquals("""{"business_id":"b2","challenge_id":"ch1"}""", backend.request("/raas/loyalty/challenge/claim").body.readUtf8())
        // 1440 degrees is four full turns of 360.
        assertEquals(1440f, wheel.findViewById<View>(R.id.vRoulette).rotation)
        waitFor { "MV-42" in wheel.texts() }
    }

    @Test
    fun anExpiredChallengesSpinShowsItsExpiryAndClaimsNothing() {
        // challenge_expiry_ts 1000 is one second after the epoch, long past, so the challenge is
        // expired.
        backend.reply("/raas/loyalty/progress/get", """{"code": 0, "result": {"challenges": [{"id": "ch1", "status": "CLAIMABLE", "challenge_expiry_ts": 1000,
            "reward": {"attempts_left": "1 spin left", "benefits": [{"business_id": "b1", "title": "1 GB"}], "allocated_benefit": {"business_id": "b1"}}}]}}""")
        val main = backend.startMain()
        val wheel = openWheel(main)
        waitFor { "1 spin left" in wheel.texts() }
        wheel.findViewById<View>(R.id.spin).performClick()
        // Looks the fragment up again on each call, since the dialog appears only after the spin.
        val dialog = { main.supportFragmentManager.findFragmentByTag("DashboardDialogFragment")?.view }
        waitFor { dialog() != null }
        assertTrue(dialog()!!.texts().contains("Challenge expiry error message"))
        // Lets the same span pass that the allocated spin needs before claiming, so a late claim
        // would show up in backend.sent.
        waitFor(150) { false }
        assertTrue(backend.sent.none { it.path!!.endsWith("/challenge/claim") })
    }

    /**
     * By default starts a fresh MainActivity; the expiry test passes its own so it can find the
     * dialog in that activity's fragment manager.
     */
    private fun openWheel(main: MainActivity = backend.startMain()): View {
        main.open("selfcare://spin-n-win")
        // The help screen comes first; action_next moves on to the wheel.
        main.supportFragmentManager.findFragmentByTag("HelpSpinAndWinFragment")!!.requireView()
            .findViewById<View>(R.id.action_next).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("RouletteFragment")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("RouletteFragment")!!.requireView()
    }
}
