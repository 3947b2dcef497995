/*
 * Holds one add-on tile as Gson reads it from JSON: a nullable Data payload and a nullable Action,
 * added to the ContentItem hierarchy. Data carries the display text, image, colour and the
 * recurring flag, plus an optional SecondaryDescriptionType and an optional Tooltip. Gson maps
 * nested JSON objects onto these nested types through their @SerializedName keys. Data and Tooltip
 * define value equality by hand over every property. Their hashCode folds the same properties in
 * the same order, so equal instances always hash alike.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class AddonTile(
    @SerializedName("data")
    var data: Data?,
    @SerializedName("action")
    var action: Action?
) : ContentItem() {

    class Data(
        @SerializedName("recurring")
        var recurring: Boolean,
        @SerializedName("subtitle")
        var subtitle: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("color")
        var color: String,
        @SerializedName("tag")
        var tag: String?,
        @SerializedName("description")
        var description: String,
        @SerializedName("secondaryDescription")
        var secondaryDescription: String?,
        @SerializedName("secondaryDescriptionType")
        var secondaryDescriptionType: SecondaryDescriptionType?,
        @SerializedName("tooltip")
        var tooltip: Tooltip?
    ) {
        /**
         * Two Data objects are equal only when all eleven properties match, and the nullable ones
         * compare with Kotlin's ==, so two nulls count as a match. A property added to the
         * constructor has to be added here and in hashCode together.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (recurring != other.recurring) return false
            if (subtitle != other.subtitle) return false
            if (title != other.title) return false
            if (id != other.id) return false
            if (image != other.image) return false
            if (color != other.color) return false
            if (tag != other.tag) return false
            if (description != other.description) return false
            if (secondaryDescription != other.secondaryDescription) return false
            if (secondaryDescriptionType != other.secondaryDescriptionType) return false
            if (tooltip != other.tooltip) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from 1 or 0 for the flag, then for each later property multiplies by 31 and
            // adds its hash, using 0 for null, and Int overflow wraps. For example, recurring =
            // true with a subtitle hash of 7 gives 31 * 1 + 7 = 38 after the second step.
            var result = if (recurring) 1 else 0
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + color.hashCode()
            result = 31 * result + (tag?.hashCode() ?: 0)
            result = 31 * result + description.hashCode()
            result = 31 * result + (secondaryDescription?.hashCode() ?: 0)
            result = 31 * result + (secondaryDescriptionType?.hashCode() ?: 0)
            result = 31 * result + (tooltip?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(recurring=$recurring, subtitle=$subtitle, title=$title, id=$id, image=$image, color=$color, tag=$tag, description=$description, secondaryDescription=$secondaryDescription, secondaryDescriptionType=$secondaryDescriptionType, tooltip=$tooltip)"
        }

        enum class SecondaryDescriptionType {
            @SerializedName("active") ACTIVE,
            @SerializedName("inactive") INACTIVE,
            @SerializedName("link") LINK
        }

        /**
         * hashCode calls hashCode() on both image and action directly, so both must be set before
         * a Tooltip is hashed or put in a hashed collection.
         */
        class Tooltip(
            @SerializedName("image") var image: String,
            @SerializedName("action") var action: Action,
        ){
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Tooltip) return false

                if (image != other.image) return false
                if (action != other.action) return false

                return true
            }

            override fun hashCode(): Int {
                var result = image.hashCode()
                result = 31 * result + action.hashCode()
                return result
            }

            override fun toString(): String {
                // The image property is logged under the label tooltipImage, so log searches need
                // that name.
                return "Tooltip(tooltipImage=$image, action=$action)"
            }
        }
    }
}
