/*
 * Gson model for a tile with a title and a subtitle. Data compares and hashes both fields by hand.
 * The subtitle is private, so outside code can read only the title.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class TileTitleSubtitleComponent : ContentItem() {
    @SerializedName("data")
    var data: Data? = null
        private set

    class Data {
        @SerializedName("title")
        val title: String? = null

        /**
         * Private, so only equals, hashCode and toString in Data read it.
         */
        @SerializedName("subtitle")
        private val subtitle: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (title != other.title) return false
            return subtitle == other.subtitle
        }

        /**
         * Null fields count as 0; a null title with subtitle "a" gives 0*31+97 = 97.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Even a private subtitle appears here, labelled description.
            return "Data(title=$title, description=$subtitle)"
        }
    }
}
