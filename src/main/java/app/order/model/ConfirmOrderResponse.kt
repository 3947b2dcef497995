package app.order.model

import aq.b_2

/**
 * Reply to an order's confirmation: the payment status ("success", "processing" or "failure") and
 * the links of the e-tickets.
 */
data class ConfirmOrderResponse(
    @b_2("status") val status: String,
    @b_2("e_ticket_urls") val eTicketUrls: List<String>?
)
