/*
 * Content item for a toggle row with title, description and state, plus an optional action.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class ToggleCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null

    /**
     * The JSON key loadFromLocal fills localDataKey and isEnabled fills enabled; only
     * underlinedHelpText may be null.
     */
    data class Data(
        @JsonKey("title")
        val title: String,
        @JsonKey("desc")
        val desc: String,
        @JsonKey("isEnabled")
        val enabled: Boolean,
        @JsonKey("loadFromLocal")
        val localDataKey: String,
        @JsonKey("underlinedHelpText")
        val underlinedHelpText: UnderlinedHelpText?
    )
}
