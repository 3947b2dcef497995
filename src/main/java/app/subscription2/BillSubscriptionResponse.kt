/*
 * Gson maps three JSON keys onto these nullable strings, and any key absent from the payload
 * leaves its field null.
 */
package app.subscription2

import com.google.gson.annotations.SerializedName

data class BillSubscriptionResponse(
    @SerializedName("action_button_text")
    val actionButtonText: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("title")
    val title: String? = null,
)
