/*
 * Models, as nested Gson-mapped data classes, a JSON response for a manage screen: a header image,
 * a titled list of benefits, activation and deactivation buttons and an external link. The nested
 * types share parts: PopupInfo serves both ActivationButton and BenefitsItem, PopupButton serves
 * both popup types, and the common Action type recurs at several levels. Every field is nullable
 * with a null default, so a missing key does not fail parsing, but readers must null-check each
 * level.
 */
package app.subscription2

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class CirclesInfiniteManageResponse(
    @SerializedName("header_image_url")
    val headerImage: String? = null,

    @SerializedName("list_title")
    val listTitle: String? = null,

    @SerializedName("benefits")
    val benefits: List<BenefitsItem>? = null,

    @SerializedName("deactivation_button")
    val deactivationButton: DeactivationButton? = null,

    @SerializedName("activation_button")
    val activationButton: ActivationButton? = null,

    @SerializedName("external_link_details")
    val externalLinkDetails: ExternalLinkDetails? = null
) {
    /**
     * Pairs a link title with its Action, and either one can be null independently.
     */
    data class ExternalLinkDetails(
        @SerializedName("action") val action: Action? = null,
        @SerializedName("title") val title: String? = null
    )

    /**
     * Holds only a title, and both SubscriptionPopup and PopupInfo nest it.
     */
    data class PopupButton(
        @SerializedName("title")
        val title: String? = null,
    )

    /**
     * Popup reached only through DeactivationButton. It lacks the price, popup_subtitle, action
     * and desc keys that PopupInfo carries. A null enabled means the key was absent, which is
     * distinct from false.
     */
    data class SubscriptionPopup(
        @SerializedName("popup_footer")
        val popupFooter: String? = null,
        @SerializedName("addon_type")
        val addonType: String? = null,
        @SerializedName("popup_description")
        val popupDescription: String? = null,
        @SerializedName("popup_button")
        val popupButton: PopupButton? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("enabled")
        val enabled: Boolean? = null,
        @SerializedName("popup_title")
        val popupTitle: String? = null,
    )

    /**
     * Only the deactivation side nests a SubscriptionPopup, while ActivationButton uses PopupInfo
     * instead.
     */
    data class DeactivationButton(
        @SerializedName("subscription_popup") val subscriptionPopup: SubscriptionPopup? = null,
        @SerializedName("action") val action: Action? = null,
        @SerializedName("title") val title: String? = null,
    )

    data class ActivationButton(
        @SerializedName("popup_info") val popupInfo: PopupInfo? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("disclaimer") val disclaimer: String? = null,
    )

    /**
     * state, type and statusText are plain strings rather than enums, so any value the server
     * sends is kept as it is.
     */
    data class BenefitsItem(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("action") val action: Action? = null,
        @SerializedName("state") val state: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("detail_button_image") val detailButtonImage: String? = null,
        @SerializedName("popup_info") val popupInfo: PopupInfo? = null,
        @SerializedName("status_text") val statusText: String? = null
    )

    /**
     * Widest popup model, shared by ActivationButton and BenefitsItem. It holds popup_footer and
     * footer, and popup_title and title, as separate fields, so each must be read by its own key.
     */
    data class PopupInfo(
        @SerializedName("popup_footer") val popupFooter: String? = null,
        @SerializedName("price") val price: String? = null,
        @SerializedName("addon_type") val addonType: String? = null,
        @SerializedName("popup_subtitle") val popupSubtitle: String? = null,
        @SerializedName("popup_description") val popupDescription: String? = null,
        @SerializedName("popup_button") val popupButton: PopupButton? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("popup_title") val popupTitle: String? = null,
        @SerializedName("footer") val footer: String? = null,
        @SerializedName("action") val action: Action? = null,
        @SerializedName("button_title") val buttonTitle: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("desc") val desc: String? = null
    )
}
