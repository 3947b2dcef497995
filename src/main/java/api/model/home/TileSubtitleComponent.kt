/*
 * Gson model for a tile with a nullable title and subtitle. Data writes its own equals and
 * hashCode over both fields, so it behaves like a value even though it is a plain class.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class TileSubtitleComponent : ContentItem() {
    @SerializedName("data")
    var data: Data? = null
        private set

    class Data {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("subtitle")
        val subtitle: String? = null

        /**
         * Two Data objects are equal only when both title and subtitle match; two nulls count as a
         * match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (title != other.title) return false
            return subtitle == other.subtitle
        }

        /**
         * For title "a" and subtitle null, the result is 97*31+0 = 3007.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // The subtitle is printed under the label description.
            return "Data(title=$title, description=$subtitle)"
        }
    }
}
