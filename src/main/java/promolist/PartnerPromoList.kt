/*
 * Gson model of the promo list. items defaults to an empty list, and every field of an Item may be
 * null.
 */
package promolist

import com.google.gson.annotations.SerializedName

/** The partner promo list reply of GET raas/partner_promo. */
data class PartnerPromoList(
	@SerializedName("items")
	val items: List<Item> = emptyList()
) {
	/**
	 * expiryDate is read as a Long number.
	 */
	data class Item(
		@SerializedName("id")
		val id: String? = null,
		@SerializedName("name")
		val name: String? = null,
		@SerializedName("title")
		val title: String? = null,
		@SerializedName("description")
		val description: String? = null,
		@SerializedName("image_url")
		val imageUrl: String? = null,
		@SerializedName("code")
		val code: String? = null,
		@SerializedName("expiry_date")
		val expiryDate: Long? = null
	)
}

/**
 * A second name for the same type.
 */
typealias PartnerPromoListResponse = PartnerPromoList
