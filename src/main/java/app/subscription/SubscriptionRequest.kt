/*
 * Gson request body for a subscription. Each property is written under its @SerializedName key, so
 * renaming a Kotlin property leaves the JSON unchanged, but editing an annotation changes it.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class SubscriptionRequest(@SerializedName(value = "segmentation_id")
                               val segmentationId: String,
                               @SerializedName(value = "billingAccountNumber")
                               val billingAccountNumber: String,
                               @SerializedName(value = "subscription_items")
                               val items: ArrayList<Items>,
                               @SerializedName(value = "subscription_amt")
                               val amount: BigDecimal) {

    /**
     * One subscribed product, serialised as product_id and product_name.
     */
    data class Items(
            @SerializedName(value = "product_id")
            val productId: String,
            @SerializedName(value = "product_name")
            val productName: String)

}
