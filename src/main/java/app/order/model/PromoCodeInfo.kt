package app.order.model

import java.math.BigDecimal
import aq.b_2

/**
 * finalAmt is read from the "final_amount" key, not from a key named after the property.
 */
data class PromoCodeInfo(
    @b_2("amount") val amount: BigDecimal,
    @b_2("discount") val discount: BigDecimal,
    @b_2("final_amount") val finalAmt: BigDecimal
)
