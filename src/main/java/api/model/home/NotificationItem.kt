/*
 * Home notification badge model read by Gson: an image, a background colour and a count, with
 * "action" giving the tap target.
 */
package api.model.home

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class NotificationItem : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    @SerializedName("action")
    val action: Action? = null

    data class Data(
            @SerializedName("imageUrl")
            val imageUrl: String,
            @SerializedName("backgroundColor")
            val backgroundColor: String,
            @SerializedName("notificationCount")
            val notificationCount: Int = 0
    )
}
