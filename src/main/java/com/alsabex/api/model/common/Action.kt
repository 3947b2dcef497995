/*
 * Models a server-described UI action as a type string plus a Data payload, decoded from JSON by
 * Gson through the SerializedName keys. Data holds one nullable slot per kind of payload. Nothing
 * here ties the type string to a particular slot. Buttons, full-screen banners and banner clicks
 * carry their own Action, so actions can nest to any depth. Every nested class is Serializable so
 * that the whole Action tree can pass through Java serialization.
 */
package com.alsabex.api.model.common

import com.alsabex.api.model.common.actions.Toggle
import com.alsabex.api.model.common.actions.Zendesk
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.api.model.settings.PlanUpdatePopup
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.api.model.shop.Subscription
import app.settings.SettingsOptionsSetRequest
import com.google.gson.annotations.SerializedName
import model.BaseModel
import settings.request.AutoDebitV2Request
import settings.request.SettingsUpdateRequest
import java.io.Serializable

/**
 * The data default of Data.DEFAULT applies only when Kotlin code omits the argument. Because type
 * has no default, there is no no-argument constructor, and a payload decoded without a "data" key
 * can still hold null, so readers must null-check.
 */
data class Action(
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: Data? = Data.DEFAULT,
) : BaseModel(), Serializable {
    /**
     * Describes a bonus popup. The JSON key "shareOnIgImageUrl" maps to the shortened property
     * name shareToIgUrl, so renaming the property does not change the wire format.
     */
    data class BonusPopup(
        @SerializedName("bonusId") val bonusId: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("shareOnIgImageUrl") val shareToIgUrl: String?,
        @SerializedName("popupAction") val popupAction: PopupAction?
    ) : Serializable {
        /**
         * Gson matches the JSON string against each constant's SerializedName value. An
         * unrecognised string decodes to null, not to an error.
         */
        enum class PopupAction {
            @SerializedName("birthday_bonus")
            BIRTHDAY_BONUS
        }
    }

    /**
     * popupAction defaults to null, so PaymentPopup() is valid in Kotlin code. It tells the
     * outstanding-bill case apart from the credit-cap case.
     */
    data class PaymentPopup(
        @SerializedName("popupAction") val popupAction: PopupAction? = null
    ) : Serializable {
        /**
         * Gson reads and writes the annotated strings, not the constant names. For example,
         * "outstanding" maps to OUTSTANDING_BILL.
         */
        enum class PopupAction {
            @SerializedName("outstanding")
            OUTSTANDING_BILL,

            @SerializedName("credit_cap")
            CREDIT_CAP,
        }
    }

    /**
     * Has one nullable field per payload kind, and usually only the key matching the action is
     * present. Every parameter has a default, so Kotlin also generates a no-argument constructor,
     * which Gson can use to keep these nulls.
     */
    data class Data(
        @SerializedName("zendesk") val zendesk: Zendesk? = null,
        @SerializedName("web_view") val web_view: WebView? = null,
        @SerializedName("image_banner") val image_banner: ImageBanner? = null,
        @SerializedName("popup") val popup: Popup? = null,
        @SerializedName("deeplink") val deepLink: DeepLink? = null,
        @SerializedName("referral_share") val referralShare: ReferralShare? = null,
        @SerializedName("share_on_ig") val shareOnIG: ShareOnIG? = null,
        @SerializedName("product_purchase_popup") val productPurchasePopup: ProductPurchasePopup? = null,
        @SerializedName("product_popup", alternate = ["bundle_product_popup"]) val productPopup: DiscountAddon? = null,
        @SerializedName("products") val variantProducts: List<ProductVariantsItem>? = null,
        @SerializedName("subscription") val subscription: Subscription? = null,
        @SerializedName("widget_visibility") val widgetVisibility: WidgetVisibility? = null,
        @SerializedName("full_screen_banner") val fullScreenBanner: FullScreenBanner? = null,
        @SerializedName("payment_popup") val paymentPopup: PaymentPopup? = null,
        @SerializedName("bonus_popup") val bonusPopup: BonusPopup? = null,
        @SerializedName("action_reinstate") val reinstateAction: Any? = null,
        @SerializedName("action_terminate") val terminateAction: Any? = null,
        @SerializedName("toggle") val toggle: Toggle? = null,
        @SerializedName("settings_popup") val settingPopup: PlanSettingAddon? = null,
        @SerializedName("plan_update_popup") val planUpgradePopup: PlanUpdatePopup? = null,
        @SerializedName("settings_update") val settingsUpdate: SettingsUpdateRequest? = null,
        @SerializedName("settings_options_update") val settingsOptionsUpdate: SettingsOptionsSetRequest? = null,
        @SerializedName("toggle_carrier_billing") val toggleCarrierBilling: ToggleCarrierBilling? = null,
        @SerializedName("activate_subscription") val activateSubscription: ActivateSubscription? = null,
        @SerializedName("scrollable_text_popup") val scrollableTextPopup: ScrollableTextPopup? = null,
        @SerializedName("cd_policy_update") val cdPolicyUpdate: PolicyCDData? = null,
        @SerializedName("quilt_nav") val quiltNav: QuiltNav? = null,
        @SerializedName("auto_recharge_settings_update") val autoRechargeSettingUpdate: AutoRechargeSettingUpdate? = null,
        @SerializedName("copy_to_clipboard") val copyToClipboard: CopyToClipboard? = null,
        @SerializedName("auto_debit_v2") val autoDebitV2: AutoDebitV2Request? = null,
    ) : Serializable {
        companion object {
            /**
             * DEFAULT is a single shared instance with every field null. Data is immutable, so
             * sharing it across Actions cannot leak changes.
             */
            val DEFAULT = Data()
        }
    }

    /**
     * Describes a popup with a title, subtitle, description and a single button.
     */
    data class Popup(
        @SerializedName("button") val button: Button?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?
    ) : BaseModel(), Serializable {
        /**
         * The three-argument form leaves subtitle null. Its JVM signature differs from the
         * four-argument primary constructor, so the two do not clash.
         */
        constructor(
            button: Button?,
            title: String?,
            description: String?
        ) : this(button, null, title, description)
    }

    /**
     * pageID is declared non-null, but Gson's reflective fill does not check Kotlin nullability. A
     * missing "page_id" key can therefore still give null at runtime.
     */
    data class QuiltNav(
        @SerializedName("page_id") val pageID: String,
        @SerializedName("params") val params: HashMap<String,String>?
    ) : Serializable

    /**
     * The primary constructor is private, so Kotlin callers use the public one below, which takes
     * action first. Both produce the same fields.
     */
    data class Button private constructor(
        @SerializedName("title") val title: String?,
        @SerializedName("action") val action: Action?
    ) : Serializable {
        constructor(
            action: Action?,
            title: String?
        ) : this(title, action)
    }

    data class DeepLink(
        @SerializedName("title") val title: String?,
        @SerializedName("link") val link: String?
    ) : Serializable

    /**
     * clickableAction is a full Action, so tapping the banner can trigger any payload kind
     * described by this file.
     */
    data class FullScreenBanner(
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("clickable_action") val clickableAction: Action?
    ) : Serializable

    data class ImageBanner(
        @SerializedName("deeplink") val deeplink: String?,
        @SerializedName("fullscreen_image_url") val fullscreen_image_url: String?
    ) : Serializable

    /**
     * The defaults for text colour and top alignment apply only when Kotlin code omits those
     * arguments. They are not guaranteed for JSON that lacks the keys, because this class has a
     * required parameter.
     */
    data class ShareOnIG(
        @SerializedName("image_url") val link: String?,
        @SerializedName("message") val message: String? = null,
        @SerializedName("message_text_color") val message_text_color: String? = "FFFFFF",
        @SerializedName("text_top_alignment_percent") val text_top_alignment_percent: Double? = 32.55
    ) : Serializable

    data class ProductPurchasePopup(
        @SerializedName("request_meta") val requestMeta: String?
    ) : Serializable

    /**
     * body is untyped, so Gson stores whatever JSON structure arrives in its generic map or list
     * form.
     */
    data class ToggleCarrierBilling(
        @SerializedName("body") val body: Any?
    ) : Serializable

    /**
     * Holds two separate location fields, url and link, and both may be absent. needsXauth is a
     * nullable Boolean, so callers must treat null as a distinct case.
     */
    data class WebView(
        @SerializedName("url") val url: String?,
        @SerializedName("link") val link: String?,
        @SerializedName("exit_url") val exitUrl: String?,
        @SerializedName("needs_xauth") val needsXauth: Boolean?
    ) : Serializable

    /**
     * Reuses ShareOnIG under the nested key "share_on_ig", so the same image share can be embedded
     * in a referral share.
     */
    data class ReferralShare(
        @SerializedName("referral_message") val message: String? = null,
        @SerializedName("referral_code") val code: String? = null,
        @SerializedName("share_on_ig") val shareOnIG: ShareOnIG? = null
    ) : Serializable

    data class WidgetVisibility(
        @SerializedName("id") val id: String
    ) : Serializable

    /**
     * body and its IDs are declared non-null, yet a payload missing them can still yield nulls
     * after Gson decoding.
     */
    data class ActivateSubscription(
        @SerializedName("body") val body: Body
    ) : Serializable {
        data class Body(
            @SerializedName("accountId") val accountId: String,
            @SerializedName("productId") val productId: String
        ) : Serializable
    }

    /**
     * The popup has up to three buttons. Each button carries a CdPolicyUpdate instead of a general
     * Action.
     */
    data class ScrollableTextPopup(
        @SerializedName("action_button") val actionButton: ActionButton?,
        @SerializedName("message") val message: String?,
        @SerializedName("secondary_button") val secondaryButton: ActionButton?,
        @SerializedName("dismiss_button") val dismissButton: ActionButton?,
        @SerializedName("title") val title: String?
    ): Serializable {
        data class ActionButton(
            @SerializedName("action") val action: CdPolicyUpdate?,
            @SerializedName("title") val title: String?
        ): Serializable {
            /**
             * Every field has a non-null default, so a value built in Kotlin without arguments has
             * an empty type and a fully populated PolicyData tree.
             */
            data class CdPolicyUpdate(
                @SerializedName("data") val data: PolicyData? = PolicyData(),
                @SerializedName("type") val type: String? = "",
            ): Serializable {
                /**
                 * Holds one slot for the CD acceptance and four for PDPL and TNC update or close
                 * events. All four PDPL/TNC slots share the action/version shape.
                 */
                data class PolicyData(
                    @SerializedName("cd_policy_update") val cdPolicySettingsUpdate: CdPolicySettingsUpdate? = CdPolicySettingsUpdate(),
                    @SerializedName("pdpl_policy_update") val pdplPolicyUpdate: PdplAndTNCPolicyUpdate? = PdplAndTNCPolicyUpdate(),
                    @SerializedName("tnc_policy_update") val tncPolicyUpdate: PdplAndTNCPolicyUpdate? = PdplAndTNCPolicyUpdate(),
                    @SerializedName("pdpl_policy_close") val pdplPolicyClose: PdplAndTNCPolicyUpdate? = PdplAndTNCPolicyUpdate(),
                    @SerializedName("tnc_policy_close") val tncPolicyClose: PdplAndTNCPolicyUpdate? = PdplAndTNCPolicyUpdate()
                ): Serializable{
                    data class CdPolicySettingsUpdate(
                        @SerializedName("isCDPolicyAccepted") val isCDPolicyAccepted: String? = ""
                    ) : Serializable

                    /**
                     * action and version default to empty strings rather than null when
                     * constructed in Kotlin.
                     */
                    data class PdplAndTNCPolicyUpdate(
                        @SerializedName("action") val action: String? = "",
                        @SerializedName("version") val version: String? = ""
                    ) : Serializable
                }
            }
        }
    }

    /**
     * Stores the CD acceptance flag as a string instead of a Boolean, with an empty-string
     * default.
     */
    data class PolicyCDData(
        @SerializedName("isCDPolicyAccepted") val isCDPolicyAccepted:String? = ""
    ): Serializable

    /**
     * body defaults to null, and every field of SettingsUpdateBody is optional.
     */
    data class AutoRechargeSettingUpdate(
        @SerializedName("body") val body: SettingsUpdateBody? = null
    ): Serializable{
        data class SettingsUpdateBody(
            @SerializedName("account_number") val accountNumber: String? = null,
            @SerializedName("value") val value: String? = null,
            @SerializedName("setting") val setting: String? = null
        ): Serializable
    }

    /**
     * value is the text to copy, and description accompanies it. Either one may be null.
     */
    data class CopyToClipboard(
        @SerializedName("description") val description: String?,
        @SerializedName("value") val value: String?
    ) : Serializable
}
