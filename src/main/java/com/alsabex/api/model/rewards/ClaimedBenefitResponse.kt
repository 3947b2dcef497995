/*
 * Holds the reply that Gson reads for a claimed benefit: a private status and the claimed
 * RewardBenefit exposed as claimResponse. equals, hashCode and toString are written by hand over
 * both fields.
 */
package com.alsabex.api.model.rewards

import com.google.gson.annotations.SerializedName

import com.alsabex.api.model.badges.RewardBenefit

import java.io.Serializable

class ClaimedBenefitResponse : Serializable {
    @SerializedName(value = "status")
    private val status: Status? = null

    @SerializedName(value = "claimed_benefit")
    val claimResponse: RewardBenefit? = null

    override fun hashCode(): Int {
        // For example, with both fields null the hash is 31*0+0 = 0.
        var result = status?.hashCode() ?: 0
        result = 31 * result + (claimResponse?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClaimedBenefitResponse) return false

        if (status != other.status) return false
        if (claimResponse != other.claimResponse) return false

        return true
    }

    override fun toString(): String {
        return "ClaimedBenefitResponse(status=$status, claimResponse=$claimResponse)"
    }

    /**
     * This enum has the same three names and JSON values as ChallengesResponse.Status, but the two
     * are distinct types, so values must be mapped between them rather than compared.
     */
    enum class Status {
        @SerializedName(value = "CLAIMED")
        Claimed,

        @SerializedName(value = "CLAIMABLE")
        Unclaimed,

        @SerializedName(value = "INPROGRESS")
        InProgress,
    }
}
