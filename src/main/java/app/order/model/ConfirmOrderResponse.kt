package app.order.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to an order's confirmation: the payment status ("success", "processing" or "failure") and
 * the links of the e-tickets.
 */
data class ConfirmOrderResponse(
    @SerializedName("status") val status: String,
    @SerializedName("e_ticket_urls") val eTicketUrls: List<String>?
)
