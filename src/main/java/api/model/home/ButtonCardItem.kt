/*
 * Home card model read by Gson with a title, description, image, date and badge URL, an optional
 * message and an optional button; the card's own "action" is separate from the button's action, so
 * one card can carry two tap targets.
 */
package api.model.home

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class ButtonCardItem : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    @SerializedName("action")
    val action: Action? = null

    data class Data(
            @SerializedName("title")
            val title: String,
            @SerializedName("description")
            val description: String,
            @SerializedName("image")
            val image: String,
            @SerializedName("date")
            val date: String,
            @SerializedName("badge_url")
            val badgeUrl: String,
            @SerializedName("message")
            val message: String? = null,
            @SerializedName("button")
            val button: Button? = null
    )

    data class Button(
            @SerializedName("title")
            val title: String,
            @SerializedName("action")
            val action: Action
    )
}
