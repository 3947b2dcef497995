package app.order.model

import com.google.gson.annotations.SerializedName
import com.alsabex.selfcare.noncircles.ui.soltavia.model.Amount
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails

/**
 * Body of the event-ticket order (SoltaviaApi.createOrder): the chosen show, seats and tickets,
 * the seats to give back, the buyer and an optional promo code.
 */
data class OrderRequest(
    @SerializedName("header") val header: Header,
    @SerializedName("event_details") val eventDetails: List<EventDetails>,
    @SerializedName("payment") val payment: Payment,
    @SerializedName("total_amount") val totalAmount: Amount,
    @SerializedName("release_seats") val releaseSeats: ReleaseSeatsRequest,
    @SerializedName("user_details") val userDetails: UserDetails?,
    @SerializedName("promo_code") val promoCode: String?,
    @SerializedName("promo_currency") val promoCurrency: String?
) {
    /** The order's header; the app sends it without fields. */
    class Header

    data class Payment(@SerializedName("amount") val amount: Amount)

    data class EventDetails(
        @SerializedName("product_id") val productId: Long?,
        @SerializedName("show_timing") val showTiming: String?,
        @SerializedName("seat_section_id") val seatSectionId: Long?,
        @SerializedName("price_cat_id") val priceCatId: Long?,
        @SerializedName("tickets") val tickets: List<TicketDetail>,
        @SerializedName("total_amount") val totalAmount: Amount,
        @SerializedName("seat_list") val seatList: List<Long>
    ) {
        data class TicketDetail(
            @SerializedName("price_class_code") val priceClassCode: String?,
            @SerializedName("quantity") val quantity: Int,
            @SerializedName("amount") val amount: Amount
        )
    }
}
