/*
 * Gson model of one voucher. Every field defaults to null, so any key missing from the JSON leaves
 * its field null.
 */
package app.circles.voucher

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: voucherButton maps "promo_button", and
 * webLinkButton maps "weblink_button". code is the only numeric field.
 */
data class VoucherDetail(

	@SerializedName("action_button")
	val actionButton: ActionButton? = null,

	@SerializedName("promo_button")
	val voucherButton: VoucherButton? = null,

	@SerializedName("create_time")
	val createTime: String? = null,

	@SerializedName("image_url")
	val imageUrl: String? = null,

	@SerializedName("weblink_button")
	val webLinkButton: WebLinkButton? = null,

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("status")
	val status: String? = null,

	@SerializedName("code")
	val code: Int? = null
)
