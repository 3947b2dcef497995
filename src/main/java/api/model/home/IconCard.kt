/*
 * Content item holding one optional icon string in its data, plus an optional action.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class IconCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null

    data class Data(
        @JsonKey("icon")
        val icon: String? = null
    )
}
