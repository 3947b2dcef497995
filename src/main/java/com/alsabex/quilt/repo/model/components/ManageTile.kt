/*
 * Holds a manage tile read by Gson: a nullable Data payload and a nullable Action. Data gives the
 * title, description, image and id, plus an optional secondary line whose style is a
 * DescriptionType. Data compares and hashes all six properties by hand, in the same order in both
 * methods.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ManageTile(
    @SerializedName("data")
    var data: Data?,
    @SerializedName("action")
    var action: Action?
) : ContentItem() {

    class Data(
        @SerializedName("description")
        var description: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("secondaryDescription")
        var secondaryDescription: String?,
        @SerializedName("secondaryDescriptionType")
        var secondaryDescriptionType: DescriptionType?,
        @SerializedName("title")
        var title: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (description != other.description) return false
            if (id != other.id) return false
            if (image != other.image) return false
            if (secondaryDescription != other.secondaryDescription) return false
            if (secondaryDescriptionType != other.secondaryDescriptionType) return false
            if (title != other.title) return false

            return true
        }

        /**
         * Non-null strings are hashed directly and nullable ones add 0 when absent. Each step
         * multiplies the running value by 31 before adding.
         */
        override fun hashCode(): Int {
            var result = description.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + (secondaryDescription?.hashCode() ?: 0)
            result = 31 * result + (secondaryDescriptionType?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Data(description=$description, id=$id, image=$image, secondaryDescription=$secondaryDescription, secondaryDescriptionType=$secondaryDescriptionType, title=$title)"
        }

        /**
         * Only link and active are recognised here, so Gson reads any other
         * secondaryDescriptionType string, inactive included, as null.
         */
        enum class DescriptionType {
            @SerializedName("link") LINK,
            @SerializedName("active") ACTIVE
        }
    }
}
