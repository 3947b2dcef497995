/*
 * Gson model for a card that reads six text fields and an alert type from the JSON object under
 * "data". The properties are vals that default to null, but Gson fills them by reflection, so a
 * parsed instance holds the keys that were present and null for the rest. Equality, hashing and
 * printing are defined field by field on the nested data class, not on the card itself.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.google.gson.annotations.SerializedName

class TelcoCard : ContentItem() {

    @SerializedName("data")
    val data: TelcoCardData? = null

    class TelcoCardData {

        @SerializedName("title")
        val title: String? = null

        @SerializedName("subtitle")
        val subtitle: String? = null

        @SerializedName("detail")
        val detail: String? = null

        @SerializedName("subDetail")
        val subDetail: String? = null

        @SerializedName("description")
        val description: String? = null

        @SerializedName("labelTitle")
        val labelTitle: String? = null

        @SerializedName("alertType")
        val alertType: TelcoDetail.Data.AlertType? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TelcoCardData) return false

            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (detail != other.detail) return false
            if (subDetail != other.subDetail) return false
            if (description != other.description) return false
            if (labelTitle != other.labelTitle) return false
            if (alertType != other.alertType) return false

            return true
        }

        /**
         * Each step multiplies the running value by 31 and adds the next field's hash, using 0 for
         * null, so an instance with only alertType set hashes to exactly alertType's own hash,
         * because every earlier step is 31*0+0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (detail?.hashCode() ?: 0)
            result = 31 * result + (subDetail?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (labelTitle?.hashCode() ?: 0)
            result = 31 * result + (alertType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // The printed labels read Data and subdetail in lowercase, unlike the class name
            // TelcoCardData and the property subDetail.
            return "Data(title=$title, subtitle=$subtitle, detail=$detail, subdetail=$subDetail, description=$description, labelTitle=$labelTitle, alertType=$alertType)"
        }


    }
}
