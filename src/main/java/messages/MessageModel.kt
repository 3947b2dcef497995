package messages

import com.google.gson.annotations.SerializedName

/**
 * A message for a dialog: the reply of an entertainment purchase (whose order reference is polled
 * for the payment's status), or one built from a service error (type 3).
 */
data class MessageModel(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("order_reference") val orderReference: String? = null,
)
