package messages

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/** A payment's status and the dialog that tells it: PROCESSING while the payment runs. */
data class DialogModel(
    @SerializedName("status") val status: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("action") val action: Action.Button? = null,
)
