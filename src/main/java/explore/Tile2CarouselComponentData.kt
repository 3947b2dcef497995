package explore

import aq.b_2

/**
 * Only id and type are non-null; title, subtitle and image may all be null.
 */
data class Tile2CarouselComponentData(
        @b_2("id")
        private val id: String,
        @b_2("type")
        private val type: String,
        @b_2("title")
        private val title: String?,
        @b_2("subtitle")
        private val subtitle: String?,
        @b_2("image")
        private val image: String?
){

    fun getId(): String {
        return id
    }

    /**
     * Image is nullable here, unlike in the hero and tile1 data.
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
