/*
 * Gson maps the reply to a plan purchase into these nested classes: a top-level code plus a result
 * that groups args, sub and popup parts. Every field is nullable, so a missing JSON key arrives as
 * null and callers must check each level before reading deeper.
 */
package app.dream.model

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class BuyDreamPlanResponse(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("code")
    val code: Int?
) {
    data class Result(
        @SerializedName("args")
        val args: Args?,
        @SerializedName("sub")
        val sub: Sub?,
        @SerializedName("popup")
        val popup: Popup?
    ) {
        data class Args(
            @SerializedName("serviceInstanceNumber")
            val serviceInstanceNumber: String?,
            @SerializedName("msisdn")
            val msisdn: String?
        )

        /**
         * recurrent is Boolean?, so a missing flag stays null and is not the same as false.
         */
        data class Sub(
            @SerializedName("fromDate")
            val fromDate: String?,
            @SerializedName("productId")
            val productId: String?,
            @SerializedName("recurrent")
            val recurrent: Boolean?
        )

        /**
         * Holds a title, a message, one button title and an action; any of them may be absent.
         */
        data class Popup(
            @SerializedName("button")
            val button: Button?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("message")
            val message: String?,
            @SerializedName("action")
            val action: Action?
        ) {
            data class Button(
                @SerializedName("title")
                val title: String?
            )
        }
    }
}
