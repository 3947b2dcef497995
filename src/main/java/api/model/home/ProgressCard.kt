/*
 * Gson model of a ContentItem card with an optional Action and data holding a title, an image,
 * info text and a list of progress entries.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ProgressCard : ContentItem() {
    @SerializedName("action")
    val action: Action? = null

    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("image_url")
        val imgUrl: String? = null,

        @SerializedName("phone_number")
        val infoText: String? = null,

        @SerializedName("progress_bar")
        val dataList: List<DisplayData>? = null
    )

    data class DisplayData(
        @SerializedName("icon_name")
        val iconName: String? = null,

        @SerializedName("image_url")
        val imgUrl: String? = null,

        @SerializedName("progress_bar_percentage")
        val percentage: Int? = null,

        @SerializedName("description_text")
        val description: String? = null
    )
}
