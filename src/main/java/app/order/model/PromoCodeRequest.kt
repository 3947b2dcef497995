package app.order.model

import java.math.BigDecimal
import aq.b_2

data class PromoCodeRequest(
    @b_2("amount") val amount: BigDecimal?,
    @b_2("article_id") val eventId: String? = null,
    @b_2("currency") val currency: String? = "SGD"
)
