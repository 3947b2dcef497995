/*
 * Gson model of a ContentItem card with a required title, where an Action may appear both at card
 * level and inside data.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TitleActionCard : ContentItem() {
    @SerializedName("action")
    val action: Action? = null

    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String,

        @SerializedName("action")
        val action: Action? = null
    )
}
