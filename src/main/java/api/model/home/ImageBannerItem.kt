package api.model.home

import aq.b_2

class ImageBannerItem : ContentItem() {
    @b_2("data")
    val data: Data? = null

    /**
     * imageUrl may be null, and so may data itself.
     */
    data class Data(
            @b_2("image_url")
            val imageUrl: String? = null
    )

}
