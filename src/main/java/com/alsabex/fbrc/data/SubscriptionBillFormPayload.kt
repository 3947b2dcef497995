package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The subscription-bill waiver claim form: its fields (by type: subscription_type, subscription_date,
 * subscription_amount), the bill upload part and the form's texts.
 */
class SubscriptionBillFormPayload(
    @SerializedName("list") val list: List<Item>,
    @SerializedName("upload_form") val uploadForm: UploadForm,
    @SerializedName("header") val header: String?,
    @SerializedName("footer") val footer: String?,
    @SerializedName("button_title") val buttonTitle: String?,
) {
    /** One form field; a subscription type lists its choices in associatedItem. */
    class Item(
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("help") val help: String?,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("prefilled") val prefilled: String?,
        @SerializedName("associated_item") val associatedItem: List<String>?,
    )

    /** The bill upload part; its help text is HTML. */
    class UploadForm(@SerializedName("help") val help: String?)
}
