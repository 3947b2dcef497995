/*
 * Gson-mapped referral code response with value-based equality. equals compares all five fields,
 * and hashCode folds them together with multiplier 31. ReferralDetails compares by message alone,
 * so two responses with identical JSON content are equal.
 */
package app.referral

import com.google.gson.annotations.SerializedName

class ReferralCodeModel {

    /**
     * Private fields are filled by Gson through reflection and are used only by equals, hashCode
     * and toString.
     */
    @SerializedName("code")
    private val statusCode: Int? = null

    @SerializedName("referralCode")
    private val referralCode: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("details")
    private val details: ReferralDetails? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferralCodeModel) return false

        if (statusCode != other.statusCode) return false
        if (referralCode != other.referralCode) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (details != other.details) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the status code value itself. With statusCode 200 and every other
        // field null, the result is 200 × 31⁴ = 184,704,200.
        var result = statusCode ?: 0
        result = result * 31 + (referralCode?.hashCode() ?: 0)
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (details?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddReferralCodeModel(statusCode=$statusCode, referralCode=$referralCode, title=$title, description=$description, details=$details)"
    }

    class ReferralDetails {

        @SerializedName("message")
        private val message: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReferralDetails) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Details(message=$message)"
        }
    }
}
