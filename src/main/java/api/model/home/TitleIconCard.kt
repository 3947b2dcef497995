/*
 * Content item with a required title, optional icon, background and title colours, and an optional
 * action.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class TitleIconCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null

    /**
     * The JSON key icon fills iconUrl.
     */
    data class Data(
        @JsonKey("title") val title: String,
        @JsonKey("icon") val iconUrl: String?,
        @JsonKey("bgColor") val bgColor: String?,
        @JsonKey("titleColor") val titleColor: String?
    )
}
