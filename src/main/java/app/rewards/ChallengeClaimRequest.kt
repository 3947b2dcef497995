package app.rewards

import com.google.gson.annotations.SerializedName

/** Claims the benefit that a loyalty challenge (the roulette) allocated. */
data class ChallengeClaimRequest(
    @SerializedName("business_id") val businessId: String?,
    @SerializedName("challenge_id") val challengeId: String,
)
