/*
 * Gson model whose fields are private and read through accessor functions. Every level is
 * nullable, so the button text is reached as data()?.popup()?.button()?.text().
 */
package plan

import com.google.gson.annotations.SerializedName

/** Reply of account/general/update/set: the server's result code and the popup it asks to show. */
data class AccountUpdateResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("data") private val data: Data? = null,
) {
    fun data(): Data? = data

    /**
     * A missing "popup" key leaves popup() null, so the caller must check it before showing
     * anything.
     */
    class Data(@SerializedName("popup") private val popup: Popup? = null) {
        fun popup(): Popup? = popup
    }

    class Popup(
        @SerializedName("title") private val title: String? = null,
        @SerializedName("message") private val message: String? = null,
        @SerializedName("button") private val button: Button? = null,
    ) {
        fun title(): String? = title
        fun message(): String? = message
        fun button(): Button? = button
    }

    class Button(@SerializedName("text") private val text: String? = null) {
        fun text(): String? = text
    }
}
