/*
 * Holds a JSON response mapped by Gson through the serialized names: a success flag, an error
 * object with a numeric code, an optional result carrying a reward title, and a string code.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class BroadcastContactResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("error")
    val error: Error,
    @SerializedName("result")
    val result: Result?,
    @SerializedName("code")
    val code: String
) {
    data class Error(
        @SerializedName("code")
        val code: Int,
        @SerializedName("title")
        val title: String?,
        @SerializedName("message")
        val message: String?
    )

    data class Result(
        @SerializedName("reward_title")
        val rewardTitle: String? = null
    )

}
