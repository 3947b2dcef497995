package app.order.model

import aq.b_2

/**
 * Kotlin null checks apply to these fields: a missing orderId or paymentDebitResponse would break
 * non-null code that reads this object.
 */
data class EventBookOrderResponse(
    @b_2("order_id") val orderId: String,
    @b_2("payment_debit_response") val paymentDebitResponse: PaymentDebitResponse
) {
    data class PaymentDebitResponse(
        @b_2("success") val success: Boolean,
        @b_2("result") val result: Result?
    ) {
        data class Result(
            @b_2("action") val action: String?,
            @b_2("action_obj") val actionObj: ActionObj?
        ) {
            data class ActionObj(
                @b_2("type") val type: String,
                @b_2("url") val url: String?,
                @b_2("body") val body: String?,
                @b_2("header") val header: Map<String, String>
            )
        }
    }
}
