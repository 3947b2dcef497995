package com.alsabex.selfcare.unlimiteddata.rollover.model.pojo

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The data rollover page: its header, the rollover list, the banners, the subscribe, unsubscribe,
 * popup and share texts, the subscribe popup's content and the footer. Every part may be absent.
 */
class UnlimitedDataRollOverResponse(
    @SerializedName("header_info") val headerInfo: HeaderInfo? = null,
    @SerializedName("rollover_info") val rolloverInfo: RolloverInfo? = null,
    @SerializedName("banners") val banners: List<Banner>? = null,
    @SerializedName("popup_info") val popupInfo: TextInfo? = null,
    @SerializedName("subscribe_info") val subscribeInfo: TextInfo? = null,
    @SerializedName("unsubscribe_info") val unsubscribeInfo: TextInfo? = null,
    @SerializedName("share_to_ig") val shareToIg: TextInfo? = null,
    @SerializedName("share_info") val shareInfo: ShareInfo? = null,
    @SerializedName("popup_data") val popupData: PopupData? = null,
    @SerializedName("footer") val footer: String? = null,
    @SerializedName("content") val content: Content? = null,
) : Serializable {

    /** The page's learn-more content: its button's action. */
    class Content(@SerializedName("button") val button: Action.Button? = null) : Serializable


    class HeaderInfo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("sub_title") val subTitle: String? = null,
        @SerializedName("description") val description: String? = null,
    ) : Serializable

    class RolloverInfo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<RollOverItem>? = null,
        @SerializedName("action") val action: TextInfo? = null,
    ) : Serializable

    /** One row of the rollover list; its description is HTML. */
    class RollOverItem(
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
    ) : Serializable

    class Banner(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("foreground_image_url") val foregroundImageUrl: String? = null,
        @SerializedName("background_image_url") val backgroundImageUrl: String? = null,
    ) : Serializable

    /** A text the page shows as a link or a button. */
    class TextInfo(@SerializedName("text") val text: String? = null) : Serializable

    /** The code that the Instagram share draws on its image. */
    class ShareInfo(@SerializedName("share_code") val shareCode: String? = null) : Serializable

    class PopupData(@SerializedName("popup_info") val popupInfo: PopupInfo? = null) : Serializable

    /** The subscribe popup: its texts, the product it buys and the terms link of the deactivation form. */
    class PopupInfo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("title_enabled") val titleEnabled: Boolean? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("note") val note: String? = null,
        @SerializedName("footer") val footer: String? = null,
        @SerializedName("sku") val sku: String? = null,
        @SerializedName("button") val button: Button? = null,
        @SerializedName("form_tc_link") val formTcLink: String? = null,
    ) : Serializable

    class Button(@SerializedName("title") val title: String? = null) : Serializable
}
