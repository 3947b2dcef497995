/*
 * Home section model: a header with a title, an optional disclaimer and legend entries, plus
 * nested content items whose shown list depends on the mutable collapsed flag.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class SectionItem : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
            @SerializedName("sectionHeader")
            val sectionHeader: SectionHeader,
            @SerializedName("items")
            val _items: List<ContentItem>? = null
    ) {

        /**
         * Starts false, so every item is visible until a caller collapses the section.
         */
        var collapsed: Boolean = false

        // A collapsed section with three or more items shows only the first two
        val visibleItems: List<ContentItem>?
            get() = if (collapsed && _items?.size?: 0 >= 3) {
                // subList returns a view over the first two items, so five items give indices 0
                // and 1; null items fall to the else branch and stay null.
                _items?.subList(0, 2)
            } else {
                _items
            }

        data class SectionHeader(
                @SerializedName("title")
                val title: String,
                @SerializedName("disclaimer")
                val disclaimer: String? = null,
                @SerializedName("legends")
                val legend: List<ColorTitleCard>? = null
        )
    }
}
