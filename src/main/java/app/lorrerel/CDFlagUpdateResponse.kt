package app.lorrerel

import com.google.gson.annotations.SerializedName

/**
 * When built in code, the defaults give an empty CDResult and success false.
 */
data class CDFlagUpdateResponse(
    @SerializedName("result")
    val result: CDResult? = CDResult(),
    @SerializedName("success")
    val success: Boolean? = false
)

/** The name the settings screens read the update reply under. */
typealias CdFlagUpdateResponse = CDFlagUpdateResponse
