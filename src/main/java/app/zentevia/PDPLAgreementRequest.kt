/*
 * Gson request body with action and version strings, both empty by default.
 */
package app.zentevia

import com.google.gson.annotations.SerializedName

data class PDPLAgreementRequest(
    @SerializedName("action")
    val action: String? = "",
    @SerializedName(value = "version")
    val version: String? = ""
)
