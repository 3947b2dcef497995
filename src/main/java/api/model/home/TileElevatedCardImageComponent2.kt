/*
 * Gson model for an elevated card tile with a title and an image URL, both nullable.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

data class TileElevatedCardImageComponent2(
    @SerializedName("data")
    val data: Data? = null
) : ContentItem() {
    /**
     * Replaces the data-class default, so the printed name leaves out the trailing 2.
     */
    override fun toString(): String {
        return "TileElevatedCardImageComponent(data=$data)"
    }

    class Data {
        @SerializedName("title")
        var title: String? = null
            /**
             * Only Gson writes these fields, by reflection; the private setters block other
             * writers.
             */
            private set

        @SerializedName("image_url")
        var imageUrl: String? = null
            private set
    }
}
