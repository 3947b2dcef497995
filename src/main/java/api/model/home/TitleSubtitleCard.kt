/*
 * Content item with an optional title and subtitle; the subtitle key is read into description.
 */
package api.model.home

import json.JsonKey

class TitleSubtitleCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    data class Data(
        @JsonKey("title")
        val title: String? = null,
        @JsonKey("subtitle")
        val description: String? = null
    )
}
