/*
 * Holds two unrelated branches. plan uses public data-class fields, while data keeps its fields
 * private behind accessors. Both branches carry an "offer_details" key, but they map it to
 * different types: OfferDetails with prices under plan, and Offer with a description under data.
 */
package plan

import com.google.gson.annotations.SerializedName

/**
 * Reply of telco/plan/offerings: the server's result code and the dream plan offer (the plan as
 * the page shows it, and the offer the subscribe sheet describes).
 */
data class PlanResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("plan") val plan: Plan? = null,
    @SerializedName("data") private val data: Data? = null,
) {
    fun data(): Data? = data

    /**
     * isEligible is a nullable Boolean, so it has three states: true, false, and absent.
     */
    data class Plan(
        @SerializedName("details") val details: List<String>? = null,
        @SerializedName("options") val optionsList: List<String>? = null,
        @SerializedName("offer_details") val offerDetails: OfferDetails? = null,
        @SerializedName("current_plan") val currentPlan: CurrentPlan? = null,
        @SerializedName("is_eligible") val isEligible: Boolean? = null,
    )

    /**
     * price and totalPrice are separate Doubles. Either may be null independently of the other.
     */
    data class OfferDetails(
        @SerializedName("title") val title: String? = null,
        @SerializedName("card") val card: Card? = null,
        @SerializedName("price") val price: Double? = null,
        @SerializedName("total_price") val totalPrice: Double? = null,
    )

    data class Card(
        @SerializedName("title") val title: String? = null,
        @SerializedName("desc") val desc: String? = null,
    )

    data class CurrentPlan(@SerializedName("name") val name: String? = null)

    /**
     * The subscribe sheet's text sits three levels down:
     * data()?.offerDetails()?.offerDescription().
     */
    class Data(
        @SerializedName("offer_details") private val offerDetails: Offer? = null,
        @SerializedName("is_subscribed") private val isSubscribed: Boolean? = null,
    ) {
        fun offerDetails(): Offer? = offerDetails
        fun isSubscribed(): Boolean? = isSubscribed
    }

    class Offer(@SerializedName("offer_description") private val offerDescription: OfferDescription? = null) {
        fun offerDescription(): OfferDescription? = offerDescription
    }

    /**
     * sku is the only non-nullable field in this reply, so callers read sku() without a null
     * check.
     */
    class OfferDescription(
        @SerializedName("title") private val title: String? = null,
        @SerializedName("description") private val description: String? = null,
        @SerializedName("subtitle") private val subtitle: String? = null,
        @SerializedName("disclaimer") private val disclaimer: String? = null,
        @SerializedName("sku") private val sku: String = "",
    ) {
        fun title(): String? = title
        fun description(): String? = description
        fun subtitle(): String? = subtitle
        fun disclaimer(): String? = disclaimer
        fun sku(): String = sku
    }
}
