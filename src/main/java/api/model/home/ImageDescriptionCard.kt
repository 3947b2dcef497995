/*
 * Gson model of a ContentItem card whose data holds a title, an image URL and a description, all
 * declared as non-null strings.
 */
package api.model.home

import com.google.gson.annotations.SerializedName

class ImageDescriptionCard : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String,

        @SerializedName("imageUrl")
        val imageUrl: String,

        @SerializedName("description")
        val description: String
    )
}
