/*
 * Content item with a required title and subtitle and a description that may be null.
 */
package api.model.home

import json.JsonKey

class SubtitleCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    data class Data(
        @JsonKey("title") val title: String,
        @JsonKey("subtitle") val subtitle: String,
        @JsonKey("description") val description: String?
    )
}
