/*
 * Content item for a tile with title, subtitle and hyperlink text, optional colours and an
 * optional action.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class HyperlinkCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null

    /**
     * Every field defaults to null, so any key may be absent; the JSON key subtitle fills
     * description.
     */
    data class Data(
        @JsonKey("title")
        val title: String? = null,
        @JsonKey("subtitle")
        val description: String? = null,
        @JsonKey("hyperlink")
        val hyperlink: String? = null,
        @JsonKey("text_color")
        val textColor: String? = null,
        @JsonKey("titleTextColour")
        val titleTextColour: String? = null,
        @JsonKey("subtitleTextColour")
        val subtitleTextColour: String? = null,
        @JsonKey("tileBackgroundColour")
        val tileBackgroundColour: String? = null
    )
}
