package insurance

import com.google.gson.annotations.SerializedName

/** The insurance application that the summary screen sends: who is insured and the IMEI screenshot as proof. */
data class InsurancePolicyProductParams(
    @SerializedName("policy_holder") val policyHolder: PolicyHolder,
    @SerializedName("proofs") val proofs: Proof
) {
    data class PolicyHolder(
        @SerializedName("contact_mobile") val contactMobile: String?,
        @SerializedName("dob") val dob: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("gender") val gender: String?,
        @SerializedName("last_name") val lastName: String?,
        @SerializedName("nric") val nric: String?
    )

    /** The image, Base64-encoded PNG. */
    data class Proof(@SerializedName("imei_image") val imeiImage: String)
}
