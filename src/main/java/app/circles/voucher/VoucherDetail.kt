package app.circles.voucher

/**
 * Every field is nullable with a null default, so any field may be absent and each read needs a
 * null check. code is the only numeric field.
 */
data class VoucherDetail(

	@aq.b_2("action_button")
	val actionButton: ActionButton? = null,

	@aq.b_2("promo_button")
	val voucherButton: VoucherButton? = null,

	@aq.b_2("create_time")
	val createTime: String? = null,

	@aq.b_2("image_url")
	val imageUrl: String? = null,

	@aq.b_2("weblink_button")
	val webLinkButton: WebLinkButton? = null,

	@aq.b_2("description")
	val description: String? = null,

	@aq.b_2("id")
	val id: String? = null,

	@aq.b_2("title")
	val title: String? = null,

	@aq.b_2("status")
	val status: String? = null,

	@aq.b_2("code")
	val code: Int? = null
)
