/*
 * Gson model for an elevated card tile holding a list of card details. Each detail carries a link
 * title, an optional Action, a left icon URL, a plain title and an optional highlighted card with
 * text lines. A missing key leaves its field null, and an empty JSON array gives an empty list.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class TileElevatedCardListComponent(
    @SerializedName("data")
    val data: Data? = null
) : ContentItem() {
    class Data {
        @SerializedName("details")
        var details: List<CardDetail>? = null
            private set

        class CardDetail {
            /**
             * These are vals initialised to null, so only Gson's reflective writes can give them
             * values after construction.
             */
            @SerializedName("deeplink_text_title")
            val deeplinkTextTitle: String? = null

            @SerializedName("action")
            val action: Action? = null

            @SerializedName("left_icon_url")
            val leftIconUrl: String? = null

            @SerializedName("highlighted_card")
            val highlightedCard: HighlightedCard? = null

            @SerializedName("title")
            val title: String? = null

            /**
             * Holds the text lines that a highlighted card shows, kept in the order of the JSON
             * array.
             */
            class HighlightedCard {
                @SerializedName("texts")
                var texts: List<String>? = null
                    private set
            }
        }
    }
}
