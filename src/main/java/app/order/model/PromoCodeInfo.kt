/*
 * Gson model of a promo code quote, with amount, discount and final amount as BigDecimal values.
 */
package app.order.model

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class PromoCodeInfo(
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("discount") val discount: BigDecimal,
    @SerializedName("final_amount") val finalAmt: BigDecimal
)
