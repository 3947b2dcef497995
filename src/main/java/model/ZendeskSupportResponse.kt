/*
 * Gson model of a support-ticket reply, carrying the ticket's id and URL, with JSON "code" read
 * into statusCode.
 */
package model

import com.google.gson.annotations.SerializedName

data class ZendeskSupportResponse(
    @SerializedName("result")
    val result: Result,
    @SerializedName("code")
    val statusCode: Int,
) {
    data class Result(
        @SerializedName("ticket_id")
        val ticketId: String,
        @SerializedName("ticket_url")
        val ticketUrl: String,
    )
}
