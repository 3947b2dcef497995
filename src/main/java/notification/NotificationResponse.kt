package notification

import com.google.gson.annotations.SerializedName

/**
 * One page of the notifications inbox as the backend sends it; FindAllReducer turns each entry
 * into a NotificationModel2 row.
 */
class NotificationResponse(
    @SerializedName("notifications")
    val notifications: List<Notification> = emptyList()
) {
    class Notification(
        @SerializedName("id")
        val id: String,
        @SerializedName("read")
        val read: Boolean = false,
        // Epoch milliseconds.
        @SerializedName("date")
        val date: Long,
        @SerializedName("message")
        val message: Message
    )

    class Message(
        @SerializedName("mime_type")
        val type: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("image_preview")
        val imagePreview: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("link")
        val link: String? = null
    )
}
