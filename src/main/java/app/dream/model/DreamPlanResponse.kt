package app.dream.model

import aq.b_2

/**
 * code is non-nullable here, unlike data and the fields nested under it.
 */
data class DreamPlanResponse(
    @b_2("code")
    var code: Int,
    @b_2("data")
    var `data`: Data?
) {
    data class Data(
        @b_2("customer_info")
        val customerInfo: CustomerInfo?,
        @b_2("offer_details")
        val offerDetails: OfferDetails?,
        @b_2("enabled")
        val enabled: Boolean?,
        @b_2("base_plan_details")
        val basePlanDetails: List<String>?
    )


    data class CustomerInfo(
        @b_2("name")
        val name: String?
    )

    /**
     * price and totalPrice are Double here, while Product.price is a String.
     */
    data class OfferDetails(
        @b_2("subscription_title")
        val subscriptionTitle: String?,
        @b_2("product")
        val product: Product?,
        @b_2("susbcription_description")
        val susbcriptionDescription: String?,
        @b_2("price")
        val price: Double?,
        @b_2("total_price")
        val totalPrice: Double?,
        @b_2("description")
        val description: String?,
        @b_2("validity")
        val validity: Long?,
        @b_2("title")
        val title: String?
    )

    /**
     * id is the only non-nullable nested field. The property for popup_description is named
     * pop_description.
     */
    data class Product(
        @b_2("subtitle")
        var subtitle: String?,
        @b_2("title")
        var title: String?,
        @b_2("popup_subtitle")
        var popup_subtitle: String?,
        @b_2("id")
        var id: String,
        @b_2("popup_title")
        var popup_title: String?,
        @b_2("popup_description")
        var pop_description: String?,
        @b_2("popup_footer")
        var popupFooter: String?,
        @b_2("price")
        var price: String?
    )
}
