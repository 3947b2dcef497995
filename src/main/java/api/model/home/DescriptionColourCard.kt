/*
 * Content item whose data payload pairs a required description with a background colour string.
 */
package api.model.home

import json.JsonKey

class DescriptionColourCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null
    data class Data(
        @JsonKey("description") val description: String,
        @JsonKey("colour") val cardBackgroundColor: String
    )
}
