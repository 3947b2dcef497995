/*
 * Response from a boost purchase, holding an optional status code, a result with a popup, and an
 * error body. The getters below follow the chain result, popup, button so callers can read popup
 * fields without checking each level for null.
 */
package boost

import com.alsabex.api.model.common.Action
import error.ErrorResponse
import com.google.gson.annotations.SerializedName

data class PurchaseBoostResponse constructor(
    @SerializedName("code")
    var code:Int?=null,
    @SerializedName("result")
    var result: Result?=null,
    @SerializedName("error")
    var error: ErrorResponse?=null
) {
    data class Result constructor(
        @SerializedName("popup")
        var popup: Popup?
    ) {
        data class Popup constructor(
            @SerializedName("status")
            var status: String?=null,
            @SerializedName("title")
            var title: String?=null,
            @SerializedName("message")
            var message: String?=null,
            @SerializedName("button")
            var button: Action.Button?=null,
            @SerializedName("cancel")
            var cancel: Action.Button?=null
        )

        /**
         * Builds the shared popup from only the button, title and message; status and cancel are
         * dropped, and a missing popup gives all three arguments as null.
         */
        fun toPopup() = Action.Popup(popup?.button, popup?.title, popup?.message)

        override fun toString(): String {
            return "Result(popup=$popup)"
        }
    }

    val buttonTitle:String? get() = result?.popup?.button?.title
    /**
     * Unlike the getters around it, this one never returns null: a break anywhere in the chain
     * result, popup, button, action, data, deepLink, link gives an empty string.
     */
    val deepLinkUrl get() = result?.popup?.button?.action?.data?.deepLink?.link.orEmpty()
    val title get() = result?.popup?.title
    val message get() = result?.popup?.message
}
