/*
 * Gson reads a card's action into BaseAction and its nested types, and every nested type is
 * Serializable as well, because an action passed on as a Serializable must reach only serializable
 * objects. ActionData holds one optional block per kind of action.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The action a dashboard or Discover card carries in the server's reply: its type ("deeplink",
 * "popup", "share_on_ig", "webview", "overlay_screen") and the data for that type. CardActionMapper
 * turns it into the app's CardAction; cards pass it on in parcels as a Serializable.
 */
data class BaseAction(
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val actionData: ActionData? = null
) : Serializable {

    /**
     * Each block is null when the reply lacks its key, and a reply may carry several, such as both
     * popup and alternate_popup.
     */
    data class ActionData(
        @SerializedName("popup") val popupInfo: PopupInfo? = null,
        @SerializedName("alternate_popup") val alternatePopupInfo: PopupInfo? = null,
        @SerializedName("share_on_ig") val shareOnIG: ShareOnIG? = null,
        @SerializedName("deeplink") val deepLinkInfo: DeepLinkInfo? = null
    ) : Serializable

    /**
     * The JSON key "button" is read into backgroundColor as a Button. isDismissOnCta stays null
     * when the reply omits dismiss_on_cta, so a reader must pick its own default.
     */
    data class PopupInfo(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("primary_button_text") val primaryButtonText: String? = null,
        @SerializedName("primary_button_action") val primaryButtonAction: String? = null,
        @SerializedName("secondary_button_text") val secondaryButtonText: String? = null,
        @SerializedName("secondary_button_action") val secondaryButtonAction: String? = null,
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("footer_text") val footerText: String? = null,
        @SerializedName("button") val backgroundColor: Button? = null,
        @SerializedName("tracking_label") val trackingLabel: String? = null,
        @SerializedName("dismiss_on_cta") val isDismissOnCta: Boolean? = null
    ) : Serializable

    /**
     * A Button nests a whole BaseAction, so a popup's button can carry another action, which can
     * carry another popup, to any depth.
     */
    data class Button(
        @SerializedName("title") val title: String? = null,
        @SerializedName("action") val action: BaseAction? = null
    ) : Serializable

    data class ShareOnIG(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("format") val format: String? = null
    ) : Serializable

    data class DeepLinkInfo(
        @SerializedName("url") val url: String? = null
    ) : Serializable
}
