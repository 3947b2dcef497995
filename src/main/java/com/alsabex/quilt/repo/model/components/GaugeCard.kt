/*
 * Gson model for a card whose JSON payload sits under "data": three text fields plus a gauge that
 * reuses the Gauge type nested in UserBaseCardUsage, so both cards parse, compare and print gauges
 * the same way. Any key missing from the JSON leaves its property null.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.google.gson.annotations.SerializedName

class GaugeCard: ContentItem() {

    @SerializedName("data")
    val data: GaugeCardData? = null

    class GaugeCardData {

        @SerializedName("title")
        val title: String? = null

        @SerializedName("subtitle")
        val subtitle: String? = null

        @SerializedName("description")
        val description: String? = null

        /**
         * This type is shared, so changing the fields or equality of Gauge changes this card as
         * well.
         */
        @SerializedName("gauge")
        val gauge: UserBaseCardUsage.Data.Gauge? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GaugeCardData) return false

            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (description != other.description) return false
            if (gauge != other.gauge) return false
            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (gauge?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints with the label Data, not GaugeCardData, which matters when searching logs.
            return "Data(title=$title, subtitle=$subtitle, description=$description, gauge=$gauge)"
        }
    }
}
