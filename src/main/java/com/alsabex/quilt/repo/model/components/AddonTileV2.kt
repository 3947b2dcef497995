/*
 * Models a second add-on tile shape for Gson: a nullable Data payload with an image URL and five
 * text slots. Each slot is a TileData holding its own text, alignment and colours. Every Data and
 * TileData constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor. Gson can build through that constructor, which means JSON keys that are missing
 * keep their defaults. Equality and hashing are written by hand over all properties, and a null
 * contributes 0 to the hash.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class AddonTileV2(
    @SerializedName("data")
    var data: Data?,
    @SerializedName("action")
    var action: Action?
) : ContentItem() {


    class Data(
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName("type")
        val type: TileData? = null,
        @SerializedName("name")
        val name: TileData? = null,
        @SerializedName("validity")
        val validity: TileData? = null,
        @SerializedName("price")
        val price: TileData? = null,
        @SerializedName("description")
        val description: TileData? = null
    ) {

        /**
         * Compares the image URL and then the five slots in turn, and each slot comparison goes to
         * TileData.equals. Two tiles therefore match only when every text, alignment and colour
         * matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (imageUrl != other.imageUrl) return false
            if (type != other.type) return false
            if (name != other.name) return false
            if (validity != other.validity) return false
            if (price != other.price) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            // With every property null the result stays 0, since each step computes 31 * 0 + 0.
            var result = imageUrl?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (validity?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(imageUrl=$imageUrl, type=$type, name=$name, validity=$validity, price=$price, description=$description)"
        }

        /**
         * alignment falls back to LEFT only when its key is absent from the JSON. An explicit JSON
         * null, or any string other than center, left or right, leaves it null.
         */
        class TileData(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("alignment")
            val alignment: AlignmentType? = AlignmentType.LEFT,
            @SerializedName("background_color")
            val backgroundColor: String? = null,
            @SerializedName("color")
            val color: String? = null
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TileData) return false

                if (title != other.title) return false
                if (alignment != other.alignment) return false
                if (backgroundColor != other.backgroundColor) return false
                if (color != other.color) return false

                return true
            }

            /**
             * Folds title, alignment, backgroundColor and color in declaration order with
             * multiplier 31, so equal TileData always give equal hashes.
             */
            override fun hashCode(): Int {
                var result = title?.hashCode() ?: 0
                result = 31 * result + (alignment?.hashCode() ?: 0)
                result = 31 * result + (backgroundColor?.hashCode() ?: 0)
                result = 31 * result + (color?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "TileData(title=$title, alignment=$alignment, backgroundColor=$backgroundColor, color=$color)"
            }

            enum class AlignmentType {
                @SerializedName("center")
                CENTER,
                @SerializedName("left")
                LEFT,
                @SerializedName("right")
                RIGHT
            }

        }
    }
}
