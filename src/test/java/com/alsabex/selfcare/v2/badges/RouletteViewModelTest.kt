/*
 * Tests RouletteViewModel on the MockBackend's LoyaltyApi: loading challenge progress, claiming a
 * benefit, the failure path and its helper methods. Before each call a response is enqueued, and
 * afterwards the main looper is idled so the LiveData values are set. Requests are then read from
 * the server in the order they were made.
 */
package com.alsabex.selfcare.v2.badges

import api.rest.LoyaltyApi
import app.rewards.ChallengeClaimRequest
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import org.junit.Rule
import testsupport.MockBackend

/** Spin and win: the challenge's wheel and the claim of the benefit it lands on. */
@RunWith(RobolectricTestRunner::class)
class RouletteViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    /**
     * The model is given only the loyalty api, so each request it makes reaches the rule's server.
     */
    private val model = RouletteViewModel(
        backend.api(LoyaltyApi::class.java),
    )

    @Test
    fun theWheelsBenefitIsClaimedForItsChallenge() {
        // One claimable challenge with two benefits, of which the server has allocated "b2".
        server.enqueue(MockResponse().setBody("""{"code": 0, "result": {"challenges": [{"id": "ch1", "status": "CLAIMABLE",
            "reward": {"attempts_left": "1", "benefits": [{"business_id": "b1", "title": "1 GB"}, {"business_id": "b2", "title": "Movie pass"}],
                "allocated_benefit": {"business_id": "b2", "title": "Movie pass"}}}]}}"""))
        model.getChallangeProgress()
        ShadowLooper.idleMainLooper()
        val challenge = model.challengesLiveData.value!!.result!!.challenges.single()
        assertEquals("b2", challenge.reward!!.allocatedBenefit!!.businessId)
        assertEquals("/raas/loyalty/progress/get", server.takeRequest().path)

        server.enqueue(MockResponse().setBody("""{"status": "CLAIMED", "claimed_benefit": {"business_id": "b2", "title": "Movie pass", "voucher_code": "MV-42"}}"""))
        // The claim request carries the allocated benefit id and the challenge's id.
        model.handleAction(ChallengeClaimRequest("b2", challenge.id!!))
        ShadowLooper.idleMainLooper()
        // The voucher code from claimed_benefit comes through on claimLiveData.
        assertEquals("MV-42", model.claimLiveData.value!!.claimResponse!!.voucherCode)
        server.takeRequest().let {
            assertEquals("POST /raas/loyalty/challenge/claim", "${it.method} ${it.path}")
            // The body keys are business_id and challenge_id, in that order.
            assertEquals("""{"business_id":"b2","challenge_id":"ch1"}""", it.body.readUtf8())
        }
    }

    @Test
    fun noAllocatedBenefitClaimsNothingAndAFailedClaimIsReported() {
        // A null request sends nothing, so the request count stays at 0 without any idling.
        model.handleAction(null)
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        model.handleAction(ChallengeClaimRequest("b1", "ch1"))
        ShadowLooper.idleMainLooper()
        // On a 500, claimLiveData stays unset and the HttpException with code 500 goes to
        // errorLiveData.
        assertNull(model.claimLiveData.value)
        val error = model.errorLiveData.value
        assertTrue(error is HttpException && error.code() == 500)
    }

    @Test
    fun theSpinButtonLeavesTheBenefitToTheServerAndTheWheelStopsOnTheAllocatedOne() {
        server.enqueue(MockResponse().setBody("""{"status": "CLAIMED"}"""))
        model.claimRoulette("ch1")
        ShadowLooper.idleMainLooper()
        // claimRoulette sends only challenge_id, with no business_id key, leaving the choice of
        // benefit to the server.
        assertEquals("""{"challenge_id":"ch1"}""", server.takeRequest().body.readUtf8())

        val benefits = listOf(rewardBenefit("b1"), rewardBenefit("b2"))
        // The target is found by business_id among separate instances: "b2" sits at index 1 of
        // [b1, b2].
        assertEquals(1, model.getIndexOfTargetBenefit(benefits, rewardBenefit("b2")))
        // A null benefit list gives -1.
        assertEquals(-1, model.getIndexOfTargetBenefit(null, rewardBenefit("b2")))
        // isExpired takes epoch milliseconds; a time one second ago counts as expired.
        assertTrue(model.isExpired(System.currentTimeMillis() - 1000))
        // A null timestamp counts as not expired, as does a time one minute ahead.
        assertTrue(!model.isExpired(null) && !model.isExpired(System.currentTimeMillis() + 60_000))
    }

    /**
     * Builds a RewardBenefit with only business_id set, enough for the index lookup.
     */
    private fun rewardBenefit(id: String) = com.google.gson.Gson()
        .fromJson("""{"business_id": "$id"}""", com.alsabex.api.model.badges.RewardBenefit::class.java)
}
