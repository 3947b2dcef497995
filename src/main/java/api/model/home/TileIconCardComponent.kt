/*
 * Gson model for an icon card tile. Data holds four non-null strings: a description, a nav icon, a
 * card icon and a title. The tile's Action is kept outside Data.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileIconCardComponent : ContentItem() {
    @SerializedName("data")
    var data: Data? = null
        private set

    @SerializedName("action")
    var action: Action? = null
        private set

    /**
     * No argument has a default, so Data has no no-argument constructor.
     */
    data class Data(
        @SerializedName("description")
        val description: String,
        @SerializedName("navIcon")
        val navIcon: String,
        @SerializedName("cardIcon")
        val cardIcon: String,
        @SerializedName("title")
        val title: String
    )
}
