/*
 * Gson model of a booking order reply: the order id plus a payment debit outcome. Its optional
 * result carries an action name and an action object with a type, an optional url and body, and a
 * header map of strings.
 */
package app.order.model

import com.google.gson.annotations.SerializedName

data class EventBookOrderResponse(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("payment_debit_response") val paymentDebitResponse: PaymentDebitResponse
) {
    data class PaymentDebitResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("result") val result: Result?
    ) {
        data class Result(
            @SerializedName("action") val action: String?,
            @SerializedName("action_obj") val actionObj: ActionObj?
        ) {
            data class ActionObj(
                @SerializedName("type") val type: String,
                @SerializedName("url") val url: String?,
                @SerializedName("body") val body: String?,
                @SerializedName("header") val header: Map<String, String>
            )
        }
    }
}
