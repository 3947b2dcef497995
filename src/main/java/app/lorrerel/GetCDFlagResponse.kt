/*
 * A reply holding a success flag and the popup result, with an alias that uses different casing.
 */
package app.lorrerel

import com.google.gson.annotations.SerializedName

data class GetCDFlagResponse(
    @SerializedName("result")
    val result: PopupResult?,
    @SerializedName("success")
    val success: Boolean?
)
typealias GetCdFlagResponse = GetCDFlagResponse
