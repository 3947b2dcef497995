/*
 * Home content item for a tappable image: Gson fills the image URL from "data" and the tap target
 * from "action".
 */
package api.model.home

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ActionImageItem : ContentItem() {

    @SerializedName("data")
    val data: Data? = null

    @SerializedName("action")
    val action: Action? = null

    data class Data(
            @SerializedName("image_url")
            val imageUrl: String
    )
}
