/*
 * Gson request body that sends a product id, an action string and a uuid under the JSON keys id,
 * action and uuid.
 */
package com.alsabex.selfcare.network.addon.data

import com.google.gson.annotations.SerializedName

data class PurchaseAddonApiRequest(
    @SerializedName("id") val productId: String?,
    @SerializedName("action") val action: String,
    @SerializedName("uuid") val uuid: String
) {

    enum class AddonAction(val value: String) {
        SUBSCRIBE("subscribe"),
        UNSUBSCRIBE("unsubscribe")
    }
}
