/*
 * Gson model of a promo button. VoucherDetail reads it from the "promo_button" key.
 */
package app.circles.voucher

import com.google.gson.annotations.SerializedName

data class VoucherButton(
	@SerializedName("title")
	val title: String? = null
)
