/*
 * Describes a horizontal row of child components parsed by Gson. Data holds the row alignment and
 * a nullable list of ContentItem children, and it compares and hashes both by hand.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.google.gson.annotations.SerializedName

class TileHorizontalButtons(
    @SerializedName("data")
    var data: Data?
) : ContentItem() {

    class Data(
        @SerializedName("alignment")
        var alignment: AlignmentType,
        @SerializedName("subcomponents")
        var subcomponents: List<ContentItem>?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (alignment != other.alignment) return false
            // List equality is order-sensitive and delegates to each child's own equals, so the
            // same buttons in a different order make two rows unequal.
            if (subcomponents != other.subcomponents) return false

            return true
        }

        override fun hashCode(): Int {
            var result = alignment.hashCode()
            result = 31 * result + (subcomponents?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // subcomponents appears in logs under the label buttons.
            return "Data(alignment=$alignment, buttons=$subcomponents)"
        }

        enum class AlignmentType {
            @SerializedName("center") CENTER,
            @SerializedName("leading") LEADING,
            @SerializedName("trailing") TRAILING
        }
    }
}
