/*
 * Models the help screen's response JSON as nested Kotlin data classes, with each field bound to
 * its JSON key by Gson's @SerializedName, so Kotlin names may differ from the keys. The root
 * carries a numeric code and an optional error alongside the content blocks, and most nested types
 * implement Serializable for Java object serialization.
 */
package com.alsabex.selfcare.help.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills fields reflectively without calling this constructor, so a missing key can leave even
 * a non-nullable field such as otherItems null at runtime.
 */
data class HelpResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("faq_items")
    val faqItems: FaqItems?,
    @SerializedName("other_items")
    val otherItems: List<OtherItem>,
    @SerializedName("top_faqs")
    val topFaqs: TopFaqs?,
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("error")
    val error: Error?
) : Serializable {
    data class Error(
        @SerializedName("description")
        val description: String,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("title")
        val title: String
    )

    data class CustomerDetails(
        @SerializedName("high_value")
        val highValue: Boolean?,
        @SerializedName("zendesk_label")
        val zendeskLabel: String?
    ) : Serializable

    data class FaqItems(
        @SerializedName("featured")
        val featured: List<HelpResponse.Featured>,
        @SerializedName("header_title")
        val header: String?,
        @SerializedName("show_all_title")
        val showAllTitle: String?,
        @SerializedName("contact_us")
        val contactUs: HelpResponse.ContactUs?
    ) : Serializable

    data class ContactUs(
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("action")
        val action: Action?,
        @SerializedName("title")
        val title: String?
    )

    data class Featured(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("title")
        val title: String
    ) : Serializable

    data class Item(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("title")
        val title: String?
    ) : Serializable

    /**
     * customerDetails is read from the singular key customer_detail.
     */
    data class Meta(
        @SerializedName("customer_detail")
        val customerDetails: HelpResponse.CustomerDetails?
    ) : Serializable

    /**
     * itemId is a String taken from item_id, and all four fields of this type may be null.
     */
    data class OtherItem(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("item_id")
        val itemId: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("title")
        val title: String?
    ) : Serializable

    /**
     * Like FaqItems, this maps the header_title key to a field named header.
     */
    data class TopFaqs(
        @SerializedName("header_title")
        val header: String?,
        @SerializedName("items")
        val items: List<Item>?
    ) : Serializable
}
