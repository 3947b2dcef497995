package com.alsabex.selfcare.help.data

import com.alsabex.api.model.common.Action
import java.io.Serializable

/**
 * otherItems is the only section declared non-null. faq_items, top_faqs, meta and error may be
 * absent, and callers must handle null.
 */
data class HelpResponse(
    @aq.b_2("code")
    val code: Int,
    @aq.b_2("faq_items")
    val faqItems: FaqItems?,
    @aq.b_2("other_items")
    val otherItems: List<OtherItem>,
    @aq.b_2("top_faqs")
    val topFaqs: TopFaqs?,
    @aq.b_2("meta")
    val meta: Meta?,
    @aq.b_2("error")
    val error: Error?
) : Serializable {
    data class Error(
        @aq.b_2("description")
        val description: String,
        @aq.b_2("subtitle")
        val subtitle: String,
        @aq.b_2("title")
        val title: String
    )

    /**
     * Both fields are nullable, so a missing high_value is null, not false.
     */
    data class CustomerDetails(
        @aq.b_2("high_value")
        val highValue: Boolean?,
        @aq.b_2("zendesk_label")
        val zendeskLabel: String?
    ) : Serializable

    /**
     * featured is non-null and each entry needs a title. The header, show-all title and contact-us
     * entry may be missing.
     */
    data class FaqItems(
        @aq.b_2("featured")
        val featured: List<HelpResponse.Featured>,
        @aq.b_2("header_title")
        val header: String?,
        @aq.b_2("show_all_title")
        val showAllTitle: String?,
        @aq.b_2("contact_us")
        val contactUs: HelpResponse.ContactUs?
    ) : Serializable

    data class ContactUs(
        @aq.b_2("subtitle")
        val subtitle: String?,
        @aq.b_2("action")
        val action: Action?,
        @aq.b_2("title")
        val title: String?
    )

    data class Featured(
        @aq.b_2("action")
        val action: Action?,
        @aq.b_2("image_url")
        val imageUrl: String?,
        @aq.b_2("title")
        val title: String
    ) : Serializable

    data class Item(
        @aq.b_2("action")
        val action: Action?,
        @aq.b_2("title")
        val title: String?
    ) : Serializable

    data class Meta(
        @aq.b_2("customer_detail")
        val customerDetails: HelpResponse.CustomerDetails?
    ) : Serializable

    /**
     * itemId is nullable, so an item may have no id.
     */
    data class OtherItem(
        @aq.b_2("action")
        val action: Action?,
        @aq.b_2("item_id")
        val itemId: String?,
        @aq.b_2("subtitle")
        val subtitle: String?,
        @aq.b_2("title")
        val title: String?
    ) : Serializable

    /**
     * items may be null as well as empty.
     */
    data class TopFaqs(
        @aq.b_2("header_title")
        val header: String?,
        @aq.b_2("items")
        val items: List<Item>?
    ) : Serializable
}
