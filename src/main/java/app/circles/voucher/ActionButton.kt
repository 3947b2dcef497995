package app.circles.voucher

/**
 * Every field defaults to null, so a no-argument instance is valid.
 */
data class ActionButton(
	@aq.b_2("title")
	val title: String? = null
)
