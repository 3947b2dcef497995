/*
 * Gson model for a promo code check: a validity flag, optional texts and images, and a helper that
 * flattens the images to URL strings.
 */
package promo

import com.google.gson.annotations.SerializedName

data class SetPromoCodeResponse(
    @SerializedName("codeValid")
    val isValid: Boolean,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("images")
    val images: List<Image>?
) {
    data class Image(
        @SerializedName("url")
        val url: String?
    )

    /**
     * Get image urls
     */
    fun getImageUrls(): ArrayList<String?> {
        val urls = ArrayList<String?>()
        /**
         * With images null, an empty list is returned, and entries with a null url are skipped, so
         * two images with one null url give one URL.
         */
        if (images != null) {
            for (image in images) {
                val url = image.url
                url?.let { urls.add(it) }
            }
        }
        return urls
    }
}
