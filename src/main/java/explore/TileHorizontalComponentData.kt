/*
 * Gson model of a horizontal tile with the same fields as the second carousel tile: a required id
 * and type, and a nullable title, subtitle and image.
 */
package explore

import com.google.gson.annotations.SerializedName

data class TileHorizontalComponentData(
        @SerializedName("id")
        private val id: String,
        @SerializedName("type")
        private val type: String,
        @SerializedName("title")
        private val title: String?,
        @SerializedName("subtitle")
        private val subtitle: String?,
        @SerializedName("image")
        private val image: String?
){

    fun getId(): String {
        return id
    }

    /**
     * Null when the tile has no image key.
     */
    fun getImage(): String? {
        return image
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    fun getTitle(): String? {
        return title
    }

    fun getType(): String {
        return type
    }


}
