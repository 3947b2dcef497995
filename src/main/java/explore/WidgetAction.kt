package explore

import aq.b_2

/**
 * Type and data are both non-null; data wraps a single link string.
 */
data class WidgetAction(
        @b_2("type")
        private val type: String,
        @b_2("data")
        private val data: Link
) {
    data class Link(
            @b_2("link")
            private val link: String
    ) {

        fun getLink(): String {
            return link;
        }

    }

    fun getData(): Link {
        return data;
    }

    fun getType(): String {
        return type;
    }
}
