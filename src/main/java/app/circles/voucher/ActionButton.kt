/*
 * Gson model of an action button holding only an optional title.
 */
package app.circles.voucher

import com.google.gson.annotations.SerializedName

data class ActionButton(
	@SerializedName("title")
	val title: String? = null
)
