package app.account

import aq.b_2
import java.io.Serializable

/**
 * The answer to a downgrade, termination or base plan change: the title and message the success
 * dialog shows, and its button.
 */
data class PlanUpgradeResponse(
    @b_2("title") val title: String? = null,
    @b_2("message") val message: String? = null,
    @b_2("details") val details: Details? = null
) : Serializable {

    /** The dialog's button: its text and the deep link it follows. */
    data class Details(@b_2("item") val item: Item? = null) : Serializable

    data class Item(@b_2("text") val text: String? = null, @b_2("action") val action: String? = null) : Serializable

    /** A base plan change's reply: code 0 when done, with what it holds. */
    data class Reply<T>(@b_2("code") val code: Int = -1, @b_2("result") val result: T? = null)
}
