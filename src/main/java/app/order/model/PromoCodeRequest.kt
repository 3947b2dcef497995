/*
 * Request body for a promo code check; article_id maps to eventId, and currency defaults to "SGD".
 */
package app.order.model

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class PromoCodeRequest(
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("article_id") val eventId: String? = null,
    @SerializedName("currency") val currency: String? = "SGD"
)
