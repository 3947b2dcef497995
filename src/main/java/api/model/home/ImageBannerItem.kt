/*
 * Home banner showing only an image; its URL may be absent and then stays null.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class ImageBannerItem : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
            @SerializedName("image_url")
            val imageUrl: String? = null
    )

}
