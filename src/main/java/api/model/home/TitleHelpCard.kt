/*
 * Content item whose data needs a title and a HelpIcon, both non-nullable, with an optional action
 * beside it.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class TitleHelpCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null

    data class Data(
        @JsonKey("title")
        val title: String,
        @JsonKey("helpIcon")
        val helpIcon: HelpIcon
    )
}
