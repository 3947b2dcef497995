/*
 * Gson model for a tile that lists detail rows. Each row pairs a detail part and a value part, and
 * each part holds a title and an icon string; any level may be null when its JSON key is missing.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class TileDetailsComponent : ContentItem() {
    @SerializedName("data")
    var data: Data? = null
        /**
         * The private setter keeps Kotlin callers from replacing data, while Gson still fills it
         * by reflection.
         */
        private set
    data class Data(
        @SerializedName("details")
        val details: ArrayList<Detail>? = null
    )
    data class Detail(
        @SerializedName("detail")
        val detail: DetailData? = null,
        @SerializedName("value")
        val value: DetailData? = null
    )

    data class DetailData(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon")
        val icon: String? = null
    )
}
