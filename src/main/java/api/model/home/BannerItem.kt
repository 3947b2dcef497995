/*
 * Home banner model read by Gson: a card with a title, a description and a background colour, plus
 * up to two buttons that each pair a label with an action.
 */
package api.model.home

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

class BannerItem : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
            @SerializedName("title")
            val title: String,
            @SerializedName("description")
            val description: String,
            @SerializedName("colour")
            val cardBackgroundColor: String,
            @SerializedName("buttonPrimary")
            val primaryButton: Button? = null,
            @SerializedName("buttonSecondary")
            val secondaryButton: Button? = null,
            @SerializedName("isNormalBanner")
            val isNormalBanner: Boolean? = null
    ) {
        /**
         * Unlike the banner text, a button's action is non-null in Kotlin terms while its icon is
         * optional.
         */
        data class Button(
                @SerializedName("title")
                val title: String,
                @SerializedName("action")
                val action: Action,
                @SerializedName("icon")
                val iconUrl: String? = null
        )
    }
}
