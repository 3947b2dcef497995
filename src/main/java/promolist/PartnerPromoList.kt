package promolist

/** The partner promo list reply of GET raas/partner_promo. */
data class PartnerPromoList(
	@aq.b_2("items")
	val items: List<Item> = emptyList()
) {
	data class Item(
		@aq.b_2("id")
		val id: String? = null,
		@aq.b_2("name")
		val name: String? = null,
		@aq.b_2("title")
		val title: String? = null,
		@aq.b_2("description")
		val description: String? = null,
		@aq.b_2("image_url")
		val imageUrl: String? = null,
		@aq.b_2("code")
		val code: String? = null,
		@aq.b_2("expiry_date")
		val expiryDate: Long? = null
	)
}

typealias PartnerPromoListResponse = PartnerPromoList
