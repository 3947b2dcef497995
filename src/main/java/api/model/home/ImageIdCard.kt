/*
 * Content item whose data pairs an optional image string with an optional id, alongside an
 * optional action.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class ImageIdCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null

    data class Data(
        @JsonKey("image")
        val image: String? = null,
        @JsonKey("id")
        val id: String? = null
    )
}
