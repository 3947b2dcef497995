/*
 * Gson model of a beta-status reply: JSON "code" maps to statusCode, and result may be absent.
 */
package model

import com.google.gson.annotations.SerializedName

data class UserBetaResponse(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("code")
    val statusCode: Int,
) {
    data class Result(
        @SerializedName("isBeta")
        val isBeta: Boolean,
        @SerializedName("grpActive")
        val grpActive: Boolean,
    )
}
