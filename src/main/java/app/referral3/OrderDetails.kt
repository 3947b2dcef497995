/*
 * Gson maps the JSON key delivery_details onto deliveryDetails, and header and description map by
 * the same name.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class OrderDetails(
    @SerializedName("delivery_details")
    val deliveryDetails: String,
    @SerializedName("header")
    val header: String,
    @SerializedName("description")
    val description: String,
)
