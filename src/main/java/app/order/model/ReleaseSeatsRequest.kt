package app.order.model

import aq.b_2

data class ReleaseSeatsRequest(
    @b_2("product_id") val productId: String?,
    @b_2("released_seat_list") val releaseSeatList: List<Long>
)
