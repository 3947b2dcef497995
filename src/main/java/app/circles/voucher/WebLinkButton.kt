package app.circles.voucher

import com.alsabex.api.model.common.Action

/**
 * Both the action and the title may be null, so a button can have no target or no text.
 */
data class WebLinkButton(
	@aq.b_2("action")
	val action: Action? = null,

	@aq.b_2("title")
	val title: String? = null
)
