/*
 * Gson model of a widget action: a type string, plus data that wraps a link string, both read
 * through getters.
 */
package explore

import com.google.gson.annotations.SerializedName

data class WidgetAction(
        @SerializedName("type")
        private val type: String,
        @SerializedName("data")
        private val data: Link
) {
    data class Link(
            @SerializedName("link")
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
