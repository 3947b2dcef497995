package explore

import aq.b_2

/**
 * Id, type and image are non-null; title, rating and both lists may be null.
 */
data class Tile1CarouselComponentData(
    @b_2("id")
    private val id: String,
    @b_2("type")
    private val type: String,
    @b_2("image")
    private val image: String,
    @b_2("title")
    private val title: String?,
    @b_2("rating")
    private val rating: String?,
    @b_2("display_tags")
    private val displayTags: List<String>?,
    @b_2("screen_types")
    private val screenTypes: List<String>?
) {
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
     * Rating is kept as a String and is never parsed into a number here.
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
