/*
 * Gson model for a contact-us response holding a header title, a footer label and a list of other
 * items. Each one is nullable when the JSON omits it.
 */
package help.model

import com.google.gson.annotations.SerializedName

data class ContactUsResponse(
    @SerializedName("header_title")
    val headerTitle: String? = null,

    @SerializedName("footer_label")
    val footerLabel: FooterLabel? = null,

    @SerializedName("other_items")
    val otherItems: List<OtherItemsItem>? = null
) {
    override fun toString(): String {
        return "ContactUsResp(headerTitle=$headerTitle, footerLabel=$footerLabel, otherItems=$otherItems)"
    }
}
