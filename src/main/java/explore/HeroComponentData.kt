/*
 * Gson model of a hero item: an id, type, image and title, plus a video that may be absent. Each
 * value is exposed through a getter.
 */
package explore

import com.google.gson.annotations.SerializedName

data class HeroComponentData(
        @SerializedName("id")
        private val id: String,
        @SerializedName("type")
        private val type: String,
        @SerializedName("image")
        private val image: String,
        @SerializedName("title")
        private val title: String,
        @SerializedName("video")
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

    /**
     * Null when the item has no video key.
     */
    fun getVideo(): String? {
        return video
    }
}
