/*
 * Content item whose data payload holds a required colour and title string.
 */
package api.model.home

import json.JsonKey

class ColorTitleCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    data class Data(
        @JsonKey("color") val color: String,
        @JsonKey("title") val title: String
    )
}
