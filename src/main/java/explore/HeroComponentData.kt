package explore

import aq.b_2

/**
 * Only video is nullable; id, type, image and title are declared non-null.
 */
data class HeroComponentData(
        @b_2("id")
        private val id: String,
        @b_2("type")
        private val type: String,
        @b_2("image")
        private val image: String,
        @b_2("title")
        private val title: String,
        @b_2("video")
        private val video: String?
) {

    fun getId(): String {
        return id
    }

    fun getImage(): String {
        return image
    }

    fun getTitle(): String {
        return title
    }

    fun getType(): String {
        return type
    }

    fun getVideo(): String? {
        return video
    }
}
