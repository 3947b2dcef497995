/*
 * Gson builds the popup from snake_case keys, and keys left out keep their defaults: most fields
 * become null, while enabled and the auto-recharge isOn become false. A bundle popup nests its
 * items as further DiscountAddon objects in bundleProducts. productCategory is parsed from the
 * lowercase names that ProductCategory tags with SerializedName. The nested classes group the
 * sheet's button, consent lines, auto-recharge switch and purchase-result analytics, and the
 * purchase request draws on id, offerId and productAction.
 */
package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product popup (an action's "product_popup" or "bundle_product_popup"): what the purchase
 * sheet shows and the data its purchase request sends. Written from its callers.
 */
data class DiscountAddon(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("total_amount") val totalAmount: String? = null,
    @SerializedName("popup_title") val popupTitle: String? = null,
    @SerializedName("popup_small_title") val popupSmallTitle: String? = null,
    @SerializedName("popup_subtitle") val popupSubTitle: String? = null,
    @SerializedName("popup_description") val popupDescription: String? = null,
    @SerializedName("popup_footer") val popupFooter: String? = null,
    @SerializedName("popup_button") val button: Button? = null,
    @SerializedName("learn_more") val learnMore: Action.Button? = null,
    @SerializedName("product_action") val productAction: String? = null,
    @SerializedName("offer_id") val offerId: String? = null,
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("bundle_products") val bundleProducts: List<DiscountAddon>? = null,
    @SerializedName("terms_and_conditions") val termsAndConditions: List<PurchaseConsent>? = null,
    @SerializedName("auto_recharge") val autoRecharge: AutoRecharge? = null,
    @SerializedName("product_purchase_status") val productPurchaseStatus: ProductPurchaseStatus? = null,
    @SerializedName("analytics") val analytics: Analytics? = null,
    @SerializedName("product_category") val productCategory: ProductCategory? = null,
) : Serializable {

    /**
     * The sheet's main button: its title, its analytics, and whether it is enabled, which is null
     * rather than false when the key is absent.
     */
    data class Button(
        @SerializedName("title") val title: String? = null,
        @SerializedName("enabled") val isEnabled: Boolean? = null,
        @SerializedName("analytics") val analytics: Analytics? = null,
    ) : Serializable

    /** One consent line of the sheet: its text, and the action its text opens, if any. */
    data class PurchaseConsent(
        @SerializedName("title") val title: String = "",
        @SerializedName("action") val action: Action? = null,
    ) : Serializable

    /**
     * The auto-recharge line: its text, the action it runs, and whether it is on, which is false
     * when the key is absent.
     */
    data class AutoRecharge(
        @SerializedName("desc") val desc: String? = null,
        @SerializedName("is_on") val isOn: Boolean = false,
        @SerializedName("action") val action: Action? = null,
    ) : Serializable

    /** The CleverTap events to log after a purchase succeeds or fails. */
    data class ProductPurchaseStatus(
        @SerializedName("purchase_success") val purchaseSuccess: Analytics? = null,
        @SerializedName("purchase_failure") val purchaseFailure: Analytics? = null,
    ) : Serializable
}
