/*
 * Gson model of an order-creation response. Only orderDetails is publicly readable; the reference,
 * instance number and status stay private.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class NewOrderResponse(
    @SerializedName("order_details") var orderDetails: OrderDetails,
    @SerializedName("order_ref") private var orderRef: String,
    @SerializedName("service_instance_number") private var serviceInstanceNumber: String,
    @SerializedName("status") private var status: String
)
