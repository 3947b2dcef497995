/*
 * Home content item for a tappable text card, read from JSON by Gson: "data" carries title,
 * description, label, icon URL and optional underlined help text, and "action" holds the tap
 * target.
 */
package api.model.home

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ActionTextItem : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    @SerializedName("action")
    val action: Action? = null

    data class Data(
            @SerializedName("title")
            val title: String,
            @SerializedName("desc")
            val desc: String,
            @SerializedName("label")
            val label: String,
            @SerializedName("icon")
            val iconUrl: String,
            @SerializedName("underlinedHelpText")
            val underlinedHelpText: UnderlinedHelpText? = null
    )
}
