package models

import com.google.gson.annotations.SerializedName

/**
 * What the plan upgrade asks the user to confirm once accepted: a title, a message and the
 * button that confirms it, with the button's action.
 */
class UpgradeResponse(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("details") val details: Details? = null,
) {
    class Details(@SerializedName("button") val button: Button? = null)

    class Button(
        @SerializedName("text") val text: String? = null,
        @SerializedName("action") val action: String? = null,
    )

    /** The upgrade call's reply: code 0 when accepted, with the upgrade to confirm if any. */
    class Reply(
        @SerializedName("code") val code: Int = -1,
        @SerializedName("result") val result: UpgradeResponse? = null,
    )
}
