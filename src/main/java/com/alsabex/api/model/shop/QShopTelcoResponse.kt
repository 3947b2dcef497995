/*
 * Models the JSON of a shop page, which Gson reads into a tree: the page holds widgets, each
 * widget holds components, and each component pairs display data with an action. Every field is
 * nullable or has a default, and every constructor parameter has a default. A key missing from the
 * JSON therefore keeps its default rather than failing the read.
 */
package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.actions.Zendesk
import com.google.gson.annotations.SerializedName

/** A quilt shop page (quilt/page/{page}) as ShopRepo reads it: its widgets and their components. */
data class QShopTelcoResponse(
    @SerializedName("page_id") val pageId: String? = null,
    @SerializedName("widgets") val widgets: List<Widget> = emptyList(),
) {
    /**
     * One section of the page. Both the component list and its entries may be null, so a reader
     * has to check each level.
     */
    data class Widget(
        @SerializedName("type") val type: String? = null,
        @SerializedName("header") val header: Header? = null,
        @SerializedName("components") val components: List<Component?>? = null,
    )

    data class Header(@SerializedName("title") val title: String? = null)

    /**
     * The content a component shows, together with what a tap on it runs.
     */
    data class Component(
        @SerializedName("type") val type: String? = null,
        @SerializedName("data") val data: ComponentData? = null,
        @SerializedName("action") val action: ComponentAction? = null,
    )

    data class ComponentData(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("link") val link: String? = null,
        @SerializedName("image") val image: Image? = null,
    )

    data class Image(@SerializedName("url") val url: String? = null)

    /**
     * The action's type names its kind, and data carries the matching payload.
     */
    data class ComponentAction(
        @SerializedName("type") val type: String? = null,
        @SerializedName("data") val data: ActionData? = null,
    )

    /**
     * Gson fills only the keys present in the JSON, so usually one field is set and the rest stay
     * null. productPopup accepts "product_popup" or "bundle_product_popup"; if both appear, the
     * one read last wins.
     */
    data class ActionData(
        @SerializedName("zendesk") val zendesk: Zendesk? = null,
        @SerializedName("web_view") val webView: Action.WebView? = null,
        @SerializedName("image_banner") val imageBanner: Action.ImageBanner? = null,
        @SerializedName("popup") val popup: Action.Popup? = null,
        @SerializedName("deeplink") val deepLink: Action.DeepLink? = null,
        @SerializedName("share_on_ig") val shareOnIG: Action.ShareOnIG? = null,
        @SerializedName("product_purchase_popup") val productPurchasePopup: Action.ProductPurchasePopup? = null,
        @SerializedName("product_popup", alternate = ["bundle_product_popup"]) val productPopup: DiscountAddon? = null,
        @SerializedName("subscription") val subscription: Subscription? = null,
        @SerializedName("products") val variantProducts: List<Variant?>? = null,
        @SerializedName("widget_visibility") val widgetVisibility: Action.WidgetVisibility? = null,
        @SerializedName("full_screen_banner") val fullScreenBanner: Action.FullScreenBanner? = null,
    )

    /**
     * One product choice in a products action. A missing quantity or max_quantity stays null
     * rather than zero.
     */
    data class Variant(
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("popup_button") val popupButton: Action.Button? = null,
        @SerializedName("change_date") val changeDate: Action.Button? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("quantity") val quantity: Int? = null,
        @SerializedName("max_quantity") val maxQuantity: Int? = null,
        @SerializedName("usage") val usage: String? = null,
        @SerializedName("extra") val extra: String? = null,
        @SerializedName("unit") val unit: String? = null,
        @SerializedName("type") val type: String? = null,
    )
}
