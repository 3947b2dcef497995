/*
 * Gson model of a web-link button that pairs an optional Action with an optional title.
 */
package app.circles.voucher

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class WebLinkButton(
	@SerializedName("action")
	val action: Action? = null,

	@SerializedName("title")
	val title: String? = null
)
