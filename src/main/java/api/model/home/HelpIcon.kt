/*
 * Help icon model read by Gson: an icon URL with an optional tap action.
 */
package api.model.home

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class HelpIcon(
        @SerializedName("iconUrl")
        val iconUrl: String,
        @SerializedName("action")
        val action: Action? = null
)
