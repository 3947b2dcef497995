package com.alsabex.selfcare.v2.badges

import api.rest.LoyaltyApi
import app.rewards.ChallengeClaimRequest
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.MockBackend

/**
 * Spin and win (U31): the roulette loads the challenge, stops the wheel on the benefit the server
 * allocated and claims it; a claim without a chosen benefit leaves the pick to the server; a failed
 * claim reaches the screen as an error.
 */
@RunWith(RobolectricTestRunner::class)
class RouletteViewModelTest {
    @get:Rule
    val backend = MockBackend()

    private fun viewModel() = RouletteViewModel(backend.api(LoyaltyApi::class.java))

    @Test
    fun theWheelStopsOnTheAllocatedBenefitAndClaimsIt() {
        backend.server.enqueue(MockResponse().setBody("""{"code": 0, "result": {"challenges": [{"id": "spin-1",
            "status": "CLAIMABLE", "reward": {"attempts_left": "1", "benefits": [{"business_id": "b1", "title": "1GB"},
            {"business_id": "b2", "title": "5GB"}], "allocated_benefit": {"business_id": "b2", "title": "5GB"}}}]}}"""))
        backend.server.enqueue(MockResponse().setBody("""{"status": "CLAIMED", "claimed_benefit": {"business_id": "b2",
            "title": "5GB", "voucher_code": "V-5GB"}}"""))
        val model = viewModel()

        model.getChallangeProgress()
        ShadowLooper.idleMainLooper()
        val challenge = model.challengesLiveData.value!!.result!!.challenges.first()
        val reward = challenge.reward!!
        assertEquals(1, model.getIndexOfTargetBenefit(reward.benefits, reward.allocatedBenefit!!))

        model.handleAction(ChallengeClaimRequest(reward.allocatedBenefit!!.businessId, challenge.id!!))
        ShadowLooper.idleMainLooper()

        assertEquals("/raas/loyalty/progress/get", backend.server.takeRequest().path)
        val claim = backend.server.takeRequest()
        assertEquals("/raas/loyalty/challenge/claim", claim.path)
        assertEquals("""{"business_id":"b2","challenge_id":"spin-1"}""", claim.body.readUtf8())
        assertEquals("V-5GB", model.claimLiveData.value!!.claimResponse!!.voucherCode)
    }

    @Test
    fun aClaimWithoutABenefitLeavesThePickToTheServerAndAFailureIsShown() {
        backend.server.enqueue(MockResponse().setResponseCode(500))
        val model = viewModel()

        model.claimRoulette("spin-1")
        ShadowLooper.idleMainLooper()

        assertEquals("""{"challenge_id":"spin-1"}""", backend.server.takeRequest().body.readUtf8())
        assertNotNull(model.errorLiveData.value)
        assertEquals(null, model.claimLiveData.value)
    }

    @Test
    fun onlyAPassedExpiryCounts() {
        val model = viewModel()
        assertFalse(model.isExpired(null))
        assertTrue(model.isExpired(System.currentTimeMillis() - 1000))
        assertFalse(model.isExpired(System.currentTimeMillis() + 60_000))
        assertEquals(-1, model.getIndexOfTargetBenefit(null, com.alsabex.api.model.badges.RewardBenefit()))
    }
}
