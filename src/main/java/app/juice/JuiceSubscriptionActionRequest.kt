/*
 * Gson request body that sends userId as customerId and sin as accountId, along with the
 * subscriptions.
 */
package app.juice

import com.google.gson.annotations.SerializedName

data class JuiceSubscriptionActionRequest(
    @SerializedName("customerId") private val userId: String,
    @SerializedName("accountId") private val sin: String?,
    @SerializedName("subscriptions") private val subscriptions: List<JuiceSubscription>
)
