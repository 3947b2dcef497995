package app.rewards

import aq.b_2

/** Claims the benefit that a loyalty challenge (the roulette) allocated. */
data class ChallengeClaimRequest(
    @b_2("business_id") val businessId: String?,
    @b_2("challenge_id") val challengeId: String,
)
