package model

/**
 * Unlike the neighbouring responses, result here is declared non-null.
 */
data class ZendeskSupportResponse(
    @aq.b_2("result")
    val result: Result,
    @aq.b_2("code")
    val statusCode: Int,
) {
    data class Result(
        @aq.b_2("ticket_id")
        val ticketId: String,
        @aq.b_2("ticket_url")
        val ticketUrl: String,
    )
}
