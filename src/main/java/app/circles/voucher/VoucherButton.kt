package app.circles.voucher

/**
 * The title defaults to null, so callers must handle a button with no text.
 */
data class VoucherButton(
	@aq.b_2("title")
	val title: String? = null
)
