/*
 * Gson maps a plan-offer reply into these classes: an integer code plus optional data with the
 * customer name, offer details, an enabled flag and a list of base plan lines. Data refers to
 * CustomerInfo and OfferDetails, and OfferDetails refers to Product, so each class is reached by a
 * nullable chain from data.
 */
package app.dream.model

import com.google.gson.annotations.SerializedName

/**
 * code and data are var, so the parsed object can be changed after parsing.
 */
data class DreamPlanResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var `data`: Data?
) {
    data class Data(
        @SerializedName("customer_info")
        val customerInfo: CustomerInfo?,
        @SerializedName("offer_details")
        val offerDetails: OfferDetails?,
        @SerializedName("enabled")
        val enabled: Boolean?,
        @SerializedName("base_plan_details")
        val basePlanDetails: List<String>?
    )


    data class CustomerInfo(
        @SerializedName("name")
        val name: String?
    )

    data class OfferDetails(
        @SerializedName("subscription_title")
        val subscriptionTitle: String?,
        @SerializedName("product")
        val product: Product?,
        @SerializedName("susbcription_description")
        val susbcriptionDescription: String?,
        @SerializedName("price")
        val price: Double?,
        @SerializedName("total_price")
        val totalPrice: Double?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("validity")
        val validity: Long?,
        @SerializedName("title")
        val title: String?
    )

    /**
     * Every field is var, and price here is a String, while OfferDetails keeps its prices as
     * Double.
     */
    data class Product(
        @SerializedName("subtitle")
        var subtitle: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("popup_subtitle")
        var popup_subtitle: String?,
        @SerializedName("id")
        var id: String,
        @SerializedName("popup_title")
        var popup_title: String?,
        @SerializedName("popup_description")
        var pop_description: String?,
        @SerializedName("popup_footer")
        var popupFooter: String?,
        @SerializedName("price")
        var price: String?
    )
}
