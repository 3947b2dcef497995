package app.dream.model

import aq.b_2
import com.alsabex.api.model.common.Action

/**
 * Every field at every level is nullable, so callers must null-check before use.
 */
data class BuyDreamPlanResponse(
    @b_2("result")
    val result: Result?,
    @b_2("code")
    val code: Int?
) {
    data class Result(
        @b_2("args")
        val args: Args?,
        @b_2("sub")
        val sub: Sub?,
        @b_2("popup")
        val popup: Popup?
    ) {
        data class Args(
            @b_2("serviceInstanceNumber")
            val serviceInstanceNumber: String?,
            @b_2("msisdn")
            val msisdn: String?
        )

        data class Sub(
            @b_2("fromDate")
            val fromDate: String?,
            @b_2("productId")
            val productId: String?,
            @b_2("recurrent")
            val recurrent: Boolean?
        )

        /**
         * Title, message, button and action are each optional on their own.
         */
        data class Popup(
            @b_2("button")
            val button: Button?,
            @b_2("title")
            val title: String?,
            @b_2("message")
            val message: String?,
            @b_2("action")
            val action: Action?
        ) {
            data class Button(
                @b_2("title")
                val title: String?
            )
        }
    }
}
