package com.alsabex.selfcare.v2.priveria.services.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of oms/orders/check_eligibility: whether the line may add family SIMs, how many SIMs the
 * plan takes at most and the child lines it already has.
 */
class EligibilityDataResponse(
    @SerializedName("eligible") private val eligible: Eligibility? = null,
    @SerializedName("max_sim_count") private val maxSimCount: Int = 0,
    @SerializedName("existing_children") private val existingChildren: List<String>? = null,
) {
    fun getEligible(): Eligibility? = eligible

    fun getMaxSimCount(): Int = maxSimCount

    fun getExistingChildren(): List<String> = existingChildren.orEmpty()

    /** The verdict, and the server's reason when it says no. */
    class Eligibility(
        @SerializedName("is_eligible") private val eligible: Boolean? = null,
        @SerializedName("reason") private val reason: String? = null,
    ) {
        fun isEligible(): Boolean = eligible == true

        fun getReason(): String? = reason
    }
}
