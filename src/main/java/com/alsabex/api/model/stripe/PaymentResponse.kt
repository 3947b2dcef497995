package com.alsabex.api.model.stripe

import com.google.gson.annotations.SerializedName

/** Reply of payment/save_and_get_card_detail: the card gateway and, for a web form, where to open it. */
data class PaymentResponse(
    @SerializedName("payment") val payment: Payment? = null,
) {
    data class Payment(
        @SerializedName("gateway") val gateway: String? = null,
        @SerializedName("redirect") val redirect: Redirect? = null,
    )

    data class Redirect(@SerializedName("url") val url: String? = null)

    enum class GateWay { stripe }
}
