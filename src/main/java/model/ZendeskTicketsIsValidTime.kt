/*
 * Gson model of a ticket-timing reply: a numeric top-level code plus an optional result with an
 * allow flag and its own string code.
 */
package model

import com.google.gson.annotations.SerializedName

data class ZendeskTicketsIsValidTime(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: Result?
) {
    data class Result(
        @SerializedName("allow")
        val allow: Boolean,
        @SerializedName("code")
        val code: String,
    )
}
