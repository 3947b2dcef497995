/*
 * Gson subscription entry in which success defaults to false, productId is required, and detail
 * carries the activation data.
 */
package app.juice

import com.google.gson.annotations.SerializedName

data class JuiceSubscription(
    @SerializedName("success") private val success: Boolean = false,
    @SerializedName("productId") private val productId: String,
    @SerializedName("subscriptionId") private val subscriptionId: String? = null,
    @SerializedName("detail") val detail: SubscriptionDetail? = null
)
