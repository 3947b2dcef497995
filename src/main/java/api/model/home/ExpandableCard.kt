/*
 * Content item for a card that swaps between expanded and collapsed image and title, with an
 * optional action and a mutable expansion flag.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class ExpandableCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null

    data class Data(
        @JsonKey("expandedImage")
        val expandedImage: String? = null,
        @JsonKey("expandedTitle")
        val expandedTitle: String? = null,
        @JsonKey("collapsedImage")
        val collapsedImage: String? = null,
        @JsonKey("collapsedTitle")
        val collapsedTitle: String? = null,
        @JsonKey("isExpanded")
        var isExpanded: Boolean = false
    ) {
        /**
         * Sets isExpanded to true; repeated calls change nothing, and it never resets the flag to
         * false.
         */
        fun expand() {
            isExpanded = true
        }
    }
}
