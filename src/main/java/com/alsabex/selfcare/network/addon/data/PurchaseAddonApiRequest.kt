package com.alsabex.selfcare.network.addon.data

import aq.b_2

data class PurchaseAddonApiRequest(
    @b_2("id") val productId: String?,
    @b_2("action") val action: String,
    @b_2("uuid") val uuid: String
) {

    /**
     * value holds the string form; the request's action field is a plain String.
     */
    enum class AddonAction(val value: String) {
        SUBSCRIBE("subscribe"),
        UNSUBSCRIBE("unsubscribe")
    }
}
