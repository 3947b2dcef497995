/*
 * Carries a telco detail card parsed by Gson, made of a nullable Data payload and a nullable
 * Action. Data has one required image, an optional title, title image, subtitle and description,
 * and an optional AlertType. It defines value equality and a matching hash over all six
 * properties.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Telco detail
 *
 * @property data
 * @property action
 */
class TelcoDetail(
    @SerializedName("data")
    var data: Data?,
    @SerializedName("action")
    var action: Action?
) : ContentItem() {

    /**
     * Data
     *
     * @property image
     * @property title
     * @property titleImage
     * @property subtitle
     * @property description
     * @property alertType
     */
    class Data(
        @SerializedName("image")
        var image: String,
        @SerializedName("title")
        var title: String?,
        @SerializedName("titleImage")
        var titleImage: String?,
        @SerializedName("subtitle")
        var subtitle: String?,
        @SerializedName("description")
        var description: String?,
        @SerializedName("alertType")
        var alertType: AlertType?
    ) {
        /**
         * Only image is non-null, and the other five compare with ==, so a null on both sides
         * counts as a match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (image != other.image) return false
            if (title != other.title) return false
            if (titleImage != other.titleImage) return false
            if (subtitle != other.subtitle) return false
            if (description != other.description) return false
            if (alertType != other.alertType) return false

            return true
        }

        override fun hashCode(): Int {
            // The image hash seeds the result. Each later property multiplies the running value by
            // 31 and then adds its hash, or 0 when it is null.
            var result = image.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (titleImage?.hashCode() ?: 0)
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (alertType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // titleImage is logged under the label imageTitle, not under its property name.
            return "Data(image=$image, title=$title, imageTitle=$titleImage, subtitle=$subtitle, description=$description, alertType=$alertType)"
        }

        /**
         * Only medium and high are mapped, so Gson reads any other alertType string as null.
         */
        enum class AlertType {
            @SerializedName("medium") MEDIUM,
            @SerializedName("high") HIGH
        }
    }
}
