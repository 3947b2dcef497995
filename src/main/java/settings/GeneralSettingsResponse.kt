package settings

import com.google.gson.annotations.SerializedName

/**
 * The reply to a general settings update (the unlimited-XP activation and deactivation): the popup
 * to show, with its button and the deep link that its action opens.
 */
class GeneralSettingsResponse(@SerializedName("data") val data: Data? = null) {
    class Data(@SerializedName("popup") val popup: Popup? = null)

    class Popup(
        @SerializedName("title") val title: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("button") val button: Button? = null,
        @SerializedName("action") val action: PopupAction? = null
    )

    class Button(
        @SerializedName("text") val text: String? = null,
        @SerializedName("action") val action: PopupAction? = null
    )

    class PopupAction(@SerializedName("data") val data: ActionData? = null)

    class ActionData(@SerializedName("deeplink") val deepLink: DeepLink? = null)

    class DeepLink(@SerializedName("url") val url: String? = null)
}
