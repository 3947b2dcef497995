package explore

import aq.b_2

/**
 * Same fields and nullability as Tile2CarouselComponentData: id and type required, the rest
 * nullable.
 */
data class TileHorizontalComponentData(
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
