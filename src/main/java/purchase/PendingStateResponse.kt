package purchase

import com.google.gson.annotations.SerializedName

/** A purchase that is still pending: the dialog's title, message and button text. */
data class PendingStateResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("title2") val title2: String?,
)
