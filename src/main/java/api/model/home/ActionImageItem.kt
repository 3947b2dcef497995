package api.model.home

import aq.b_2
import com.alsabex.api.model.common.Action

class ActionImageItem : ContentItem() {

    @b_2("data")
    val data: Data? = null

    @b_2("action")
    val action: Action? = null

    /**
     * Unlike ImageBannerItem, imageUrl here is required and non-null.
     */
    data class Data(
            @b_2("image_url")
            val imageUrl: String
    )
}
