/*
 * Gson model of a first-style carousel tile. It has a required id, type and image, with an
 * optional title, rating and two string lists read from display_tags and screen_types.
 */
package explore

import com.google.gson.annotations.SerializedName

data class Tile1CarouselComponentData(
    @SerializedName("id")
    private val id: String,
    @SerializedName("type")
    private val type: String,
    @SerializedName("image")
    private val image: String,
    @SerializedName("title")
    private val title: String?,
    @SerializedName("rating")
    private val rating: String?,
    @SerializedName("display_tags")
    private val displayTags: List<String>?,
    @SerializedName("screen_types")
    private val screenTypes: List<String>?
) {
    /**
     * Null, not empty, when display_tags is missing from the JSON.
     */
    fun getDisplayTags(): List<String>? {
        return displayTags
    }



    fun getId(): String {
        return id
    }

    fun getImage(): String {
        return image
    }


    /**
     * The rating stays a string; callers parse it.
     */
    fun getRating(): String? {
        return rating
    }

    fun getScreenTypes(): List<String>? {
        return screenTypes
    }

    fun getTitle(): String? {
        return title
    }

    fun getType(): String {
        return type
    }

}
