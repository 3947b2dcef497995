/*
 * Gson response pairing a ResultWithId result with a success flag that is false by default.
 */
package app.zentevia

import com.google.gson.annotations.SerializedName

data class PDPLAgreementResponse (
    @SerializedName("result")
    val result: ResultWithId? = ResultWithId(),
    @SerializedName("success")
    val success:Boolean? = false
)
