/*
 * Request body carrying a service instance number and a plan, both defaulting to empty strings.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class EligibilityCheckRequest(
    @SerializedName("serviceInstanceNumber") val serviceInstanceNumber: String? = "",
    @SerializedName("plan") val plan: String? = ""
)
