/*
 * Gson model for an image tile. Data holds one non-null image URL, and the tile's Action sits
 * beside Data.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileImageComponent2 : ContentItem() {
    @SerializedName("data")
    var data: Data? = null
        private set

    @SerializedName("action")
    var action: Action? = null
        private set

    /**
     * The image URL comes from the JSON key image_url.
     */
    data class Data(
        @SerializedName("image_url") val imageUrl: String
    )
}
