/*
 * Gson model of a ContentItem card whose data groups a title, description, countdown and primary
 * button, with each nested class mapping one JSON object.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class CountdownCard : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("background_color")
        val bgColor: String? = null,

        @SerializedName("title")
        val title: Title,

        @SerializedName("description")
        val description: Description? = null,

        @SerializedName("countdown")
        val countdown: Countdown? = null,

        @SerializedName("primary_button")
        val primaryButton: Button? = null
    ) {
        data class Title(
            @SerializedName("text")
            val text: String,

            @SerializedName("text_color")
            val textColor: String? = null
        )

        data class Description(
            @SerializedName("text")
            val text: String? = null,

            @SerializedName("text_color")
            val textColor: String? = null
        )

        data class Countdown(
            @SerializedName("text_color")
            val textColor: String? = null,

            @SerializedName("valid_until")
            val validUntil: Long? = 0L
        )

        /**
         * Button keys are camelCase (bgColor, titleColor), unlike Data's background_color, so the
         * JSON must match each class's own spelling.
         */
        data class Button(
            @SerializedName("bgColor")
            val bgColor: String? = null,

            @SerializedName("titleColor")
            val titleColor: String? = null,

            @SerializedName("title")
            val title: String,

            @SerializedName("action")
            val action: Action? = null
        )
    }
}
