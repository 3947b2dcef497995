/*
 * Gson model for a usage card: under "data" it holds a gauge, a details button and a background
 * image string. The Gauge type nested here is also used by GaugeCard, so it is the one place that
 * defines how a gauge is parsed, compared and printed. Each nested class compares and hashes its
 * fields one by one and defers to the nested types' own equals, so Data equality reaches down
 * through Gauge, Tooltip and DetailsButton. Action comes from a common model and is compared only
 * through its own equals.
 */
package com.alsabex.quilt.repo.model.components

import com.alsabex.api.model.common.Action
import api.model.home.ContentItem
import com.google.gson.annotations.SerializedName

class UserBaseCardUsage: ContentItem() {

    @SerializedName("data")
    val data: Data? = null

    class Data {

        @SerializedName("gauge")
        val gauge: Gauge? = null

        @SerializedName("detailsButton")
        val detailsButton: DetailsButton? = null

        @SerializedName("backgroundImage")
        val backgroundImage: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (gauge != other.gauge) return false
            if (detailsButton != other.detailsButton) return false
            if (backgroundImage != other.backgroundImage) return false
            return true
        }

        override fun hashCode(): Int {
            var result = gauge?.hashCode() ?: 0
            result = 31 * result + (detailsButton?.hashCode() ?: 0)
            result = 31 * result + (backgroundImage?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(gauge=$gauge, detailsButton=$detailsButton, backgroundImage=$backgroundImage)"
        }


        /**
         * GaugeCard refers to this class as UserBaseCardUsage.Data.Gauge, so renaming or moving it
         * breaks that card's model.
         */
        class Gauge {

            @SerializedName("image")
            val image: String? = null

            /** What a tap on the gauge does. */
            @SerializedName("action")
            val action: Action? = null

            /**
             * Not nullable: a missing fillPercentage key keeps the 0.0f default, so an absent
             * value and an explicit 0 look the same. This code sets no range on it.
             */
            @SerializedName("fillPercentage")
            val fillPercentage: Float = 0.0f

            @SerializedName("title")
            val title: String? = null

            @SerializedName("subtitle")
            val subtitle: String? = null

            @SerializedName("description")
            val description: String? = null

            @SerializedName("tooltip")
            val tooltip: Tooltip? = null

            @SerializedName("descriptionType")
            val descriptionType: DescriptionType? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Gauge) return false

                if (image != other.image) return false
                if (action != other.action) return false
                // The only field compared with compareTo instead of !=.
                if (fillPercentage.compareTo(other.fillPercentage) != 0) return false
                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (description != other.description) return false
                if (tooltip != other.tooltip) return false
                if (descriptionType != other.descriptionType) return false
                return true
            }

            /**
             * The hash leaves out action while equals checks it, so equal gauges still hash
             * equally, but gauges that differ only in action collide.
             */
            override fun hashCode(): Int {
                var result = image?.hashCode() ?: 0
                result = 31 * result + fillPercentage.hashCode()
                result = 31 * result + (title?.hashCode() ?: 0)
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (tooltip?.hashCode() ?: 0)
                result = 31 * result + (descriptionType?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // The labels gaugeImage and gaugeTitle differ from the property names image and
                // title, so search logs by the printed labels.
                return "Gauge(gaugeImage=$image, fillPercentage=$fillPercentage, gaugeTitle=$title, subtitle=$subtitle, description=$description, tooltip=$tooltip, descriptionType=$descriptionType)"
            }

            /**
             * The wire values are lowercase; an unknown descriptionType string parses to null
             * instead of failing.
             */
            enum class DescriptionType {
                @SerializedName("active")
                ACTIVE,

                @SerializedName("inactive")
                INACTIVE,

                @SerializedName("link")
                LINK
            }

            /**
             * Tooltip has its own image and action, separate from the gauge's, so a tap on the
             * tooltip can lead somewhere other than a tap on the gauge.
             */
            class Tooltip {
                @SerializedName("image")
                val image: String? = null

                @SerializedName("action")
                val action: Action? = null

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Tooltip) return false

                    if (image != other.image) return false
                    if (action != other.action) return false
                    return true
                }

                override fun hashCode(): Int {
                    var result = image?.hashCode() ?: 0
                    result = 31 * result + (action?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "Tooltip(tooltipImage=$image, action=$action)"
                }
            }
        }

        class DetailsButton {

            @SerializedName("title")
            val title: String? = null

            @SerializedName("image")
            val image: String? = null

            /**
             * The JSON key contains a hyphen, image-right, which is why imageRight needs its own
             * SerializedName.
             */
            @SerializedName("image-right")
            val imageRight: String? = null

            @SerializedName("action")
            val action: Action? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DetailsButton) return false

                if (title != other.title) return false
                if (image != other.image) return false
                if (imageRight != other.imageRight) return false
                if (action != other.action) return false
                return true
            }

            /**
             * With all four fields null the hash is 0; title "a" alone gives 97*31^3 = 2,889,727.
             */
            override fun hashCode(): Int {
                var result = title?.hashCode() ?: 0
                result = 31 * result + (image?.hashCode() ?: 0)
                result = 31 * result + (imageRight?.hashCode() ?: 0)
                result = 31 * result + (action?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // The printed labels carry a detailsButton prefix that the property names lack.
                return "DetailsButton(detailsButtonTitle=$title, detailsButtonImage=$image, detailsButtonImageRight=$imageRight, action=$action)"
            }
        }
    }
}
