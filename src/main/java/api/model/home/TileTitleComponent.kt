/*
 * Gson model for a title tile whose data holds one nullable title.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class TileTitleComponent : ContentItem() {
    @SerializedName("data")
    var data: Data? = null
        private set

    data class Data(
        @SerializedName("title") val title: String? = null
    )
}
