package app.referral

/** The answer to a promo code: whether it is valid, and the texts and images to show for it. */
data class PromoCodeModel(
    val isCodeValid: Boolean,
    val title: String?,
    val message: String?,
    val imagesUrls: List<String>? = null,
    val subtitle: String? = null
) {
    val valid get() = isCodeValid
}
