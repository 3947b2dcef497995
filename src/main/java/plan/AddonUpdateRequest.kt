package plan

import com.google.gson.annotations.SerializedName

/** A plan setting add-on turned on or off for the line (prefix and number). */
data class AddonUpdateRequest(
    @SerializedName("prefix") val prefix: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("msisdn") val msisdn: String?,
)
