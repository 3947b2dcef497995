/*
 * Gson model for the help tile. The outer class holds the tile's Action and a Data block. Data
 * holds a title, a description, an icon, a nested Help and an underlined help text, and it also
 * keeps its own private Action. Data's equals and hashCode use the same six fields, so two equal
 * blocks always produce the same hash.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * The help tile ("tile-icon-help"), one of the content items the widget adapter tells apart by type.
 */
class TileHelpComponent : ContentItem() {

    @SerializedName("data")
    var data: Data? = null
        private set

    @SerializedName("action")
    var action: Action? = null
        private set

    class Data {

        @SerializedName("title")
        var title: String? = null
            private set
        @SerializedName("desc")
        var description: String? = null
            private set

        @SerializedName("icon")
        var icon: String? = null
            private set

        @SerializedName("help")
        var help: Help? = null
            private set

        /**
         * Private and apart from the outer action, so it is only read by equals, hashCode and
         * toString.
         */
        @SerializedName("action")
        private var action: Action? = null

        @SerializedName("underlinedHelpText")
        var underlinedHelpText: UnderlinedHelpText? = null
            private set

        /**
         * Compares every field, including the private action, and returns false at the first
         * mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (icon != other.icon) return false
            if (help != other.help) return false
            if (action != other.action) return false
            return underlinedHelpText == other.underlinedHelpText
        }

        /**
         * Folds the fields with the factor 31 and uses 0 for null; for title "a" and description
         * null, the value is 97*31+0 = 3007 before the next step.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (help?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            result = 31 * result + (underlinedHelpText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // The labels desc and iconUrl differ from the property names description and icon.
            return "Data(title=$title, desc=$description, iconUrl=$icon, help=$help, action=$action, underlinedHelpText=$underlinedHelpText)"
        }
    }

    /**
     * Holds help text with its own optional Action, separate from both the tile's action and
     * Data's action.
     */
    data class Help(
        @SerializedName("helpText") val helpText: String? = null,
        @SerializedName("action") val action: Action? = null
    )
}
