package api.model.home

import com.google.gson.annotations.SerializedName

class TitleItem : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    /**
     * title has no default, so every Data needs one.
     */
    data class Data(
            @SerializedName("title")
            val title: String
    )
}
