/*
 * Holds the scrollable text popup that Gson reads from the popup's data object.
 */
package app.lorrerel

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("scrollable_text_popup")
    val scrollableTextPopup: Action.ScrollableTextPopup?
)
