package api.model.home

import aq.b_2
import com.alsabex.api.model.common.Action

class ButtonCardItem : ContentItem() {
    @b_2("data")
    val data: Data? = null

    @b_2("action")
    val action: Action? = null

    /**
     * Only message and button may be omitted; every other field is required.
     */
    data class Data(
            @b_2("title")
            val title: String,
            @b_2("description")
            val description: String,
            @b_2("image")
            val image: String,
            @b_2("date")
            val date: String,
            @b_2("badge_url")
            val badgeUrl: String,
            @b_2("message")
            val message: String? = null,
            @b_2("button")
            val button: Button? = null
    )

    /**
     * This nested action is required, unlike the nullable action on the card itself.
     */
    data class Button(
            @b_2("title")
            val title: String,
            @b_2("action")
            val action: Action
    )
}
