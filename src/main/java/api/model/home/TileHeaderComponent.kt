/*
 * Gson model for a header tile whose data holds one nullable title.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class TileHeaderComponent : ContentItem() {
    @SerializedName("data")
    var data: Data? = null
        private set

    data class Data(
        @SerializedName("title") val title: String? = null
    )
}
