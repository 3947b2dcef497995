package billing.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of billing/bills/payment/all (and of the convenience-store payment page): the page to show
 * and, on an error reply, the header texts to show instead.
 */
data class HtmlContent(
    @SerializedName("html") val html: String? = null,
    @SerializedName("header") val header: HeaderTextHolder? = null,
) {
    data class HeaderTextHolder(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
    )
}
