/*
 * Request body pairing a service instance number with a service type; both are nullable and
 * default to empty strings.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class ExistingChildNumberRequest(
    @SerializedName("serviceInstanceNumber") val serviceInstanceNumber: String? = "",
    @SerializedName("serviceType") val serviceType: String? = "",
)
