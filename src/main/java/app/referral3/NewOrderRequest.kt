/*
 * Top-level request body that wraps an Order under the order key.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class NewOrderRequest(
    @SerializedName("order") val order: Order
)
