/*
 * Gson model of a second-style carousel tile: id and type are required, while title, subtitle and
 * image may be null.
 */
package explore

import com.google.gson.annotations.SerializedName

data class Tile2CarouselComponentData(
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

    /**
     * Gson sets fields by reflection, so id can still be null if the key is absent.
     */
    fun getId(): String {
        return id
    }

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
