package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Data class to store topup information.
 *
 * @property topupId: id of a topup.
 * @property amount: amount of the topup.
 * @property currency: currency of the topup.
 * @property emailId: email id of the topup.
 * @property status: current status of the topup.
 *
 */
data class Topup(
        @SerializedName("amount") val amount: BigDecimal?,
) {
    @SerializedName("id")
    val topupId: String? = null

    /**
     * Defaults to "SGD" unless something else assigns it.
     */
    @SerializedName("currency")
    private val currency: String? = "SGD"

    @SerializedName("email_id")
    private val emailId: String? = null

    @SerializedName("status")
    val status: Status? = null

    /**
     * Two topups are equal only when all five fields match, including the private currency and
     * email id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topup) return false
        if (topupId != other.topupId) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (emailId != other.emailId) return false
        return status == other.status
    }

    /**
     * Combines the same fields as equals in the same order, multiplying by 31 at each step; a null
     * field counts as 0.
     */
    override fun hashCode(): Int {
        var hash = topupId?.hashCode() ?: 0
        hash = 31 * hash + (amount?.hashCode() ?: 0)
        hash = 31 * hash + (currency?.hashCode() ?: 0)
        hash = 31 * hash + (emailId?.hashCode() ?: 0)
        hash = 31 * hash + (status?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "Topup(id=$topupId, amount=$amount, currency=$currency, emailId=$emailId, status=$status)"
    }

    /**
     * Enum to store the status of a topup.
     */
    enum class Status(val key: String) {

        /** The status indicating the topup is complete. */
        COMPLETED("completed"),

        /** The status indicating the topup is pending. */
        PENDING("pending"),

        /** The status indicating the topup has failed. */
        FAILED("failed"),

        /** The status indicating the topup status is unknown. */
        UNKNOWN("")
    }
}
