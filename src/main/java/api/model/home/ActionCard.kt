/*
 * Gson model of a ContentItem card holding an optional title under data and an optional top-level
 * Action.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ActionCard : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    @SerializedName("action")
    val action: Action? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null
    )
}
