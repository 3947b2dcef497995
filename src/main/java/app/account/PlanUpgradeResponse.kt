package app.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The answer to a downgrade, termination or base plan change: the title and message the success
 * dialog shows, and its button.
 */
data class PlanUpgradeResponse(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("details") val details: Details? = null
) : Serializable {

    /** The dialog's button: its text and the deep link it follows. */
    data class Details(@SerializedName("item") val item: Item? = null) : Serializable

    data class Item(@SerializedName("text") val text: String? = null, @SerializedName("action") val action: String? = null) : Serializable

    /** A base plan change's reply: code 0 when done, with what it holds. */
    data class Reply<T>(@SerializedName("code") val code: Int = -1, @SerializedName("result") val result: T? = null)
}
