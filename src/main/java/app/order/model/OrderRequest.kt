package app.order.model

import aq.b_2
import com.alsabex.selfcare.noncircles.ui.soltavia.model.Amount
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails

/**
 * Body of the event-ticket order (SoltaviaApi.createOrder): the chosen show, seats and tickets,
 * the seats to give back, the buyer and an optional promo code.
 */
data class OrderRequest(
    @b_2("header") val header: Header,
    @b_2("event_details") val eventDetails: List<EventDetails>,
    @b_2("payment") val payment: Payment,
    @b_2("total_amount") val totalAmount: Amount,
    @b_2("release_seats") val releaseSeats: ReleaseSeatsRequest,
    @b_2("user_details") val userDetails: UserDetails?,
    @b_2("promo_code") val promoCode: String?,
    @b_2("promo_currency") val promoCurrency: String?
) {
    /** The order's header; the app sends it without fields. */
    class Header

    data class Payment(@b_2("amount") val amount: Amount)

    data class EventDetails(
        @b_2("product_id") val productId: Long?,
        @b_2("show_timing") val showTiming: String?,
        @b_2("seat_section_id") val seatSectionId: Long?,
        @b_2("price_cat_id") val priceCatId: Long?,
        @b_2("tickets") val tickets: List<TicketDetail>,
        @b_2("total_amount") val totalAmount: Amount,
        @b_2("seat_list") val seatList: List<Long>
    ) {
        data class TicketDetail(
            @b_2("price_class_code") val priceClassCode: String?,
            @b_2("quantity") val quantity: Int,
            @b_2("amount") val amount: Amount
        )
    }
}
