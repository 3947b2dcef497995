package api.model.home

import aq.b_2
import com.alsabex.api.model.common.Action

class BannerItem : ContentItem() {
    @b_2("data")
    val data: Data? = null

    /**
     * Both buttons and isNormalBanner may be null; title, description and cardBackgroundColor are
     * required.
     */
    data class Data(
            @b_2("title")
            val title: String,
            @b_2("description")
            val description: String,
            @b_2("colour")
            val cardBackgroundColor: String,
            @b_2("buttonPrimary")
            val primaryButton: Button? = null,
            @b_2("buttonSecondary")
            val secondaryButton: Button? = null,
            @b_2("isNormalBanner")
            val isNormalBanner: Boolean? = null
    ) {
        /**
         * Each button needs a title and an action; only iconUrl is optional.
         */
        data class Button(
                @b_2("title")
                val title: String,
                @b_2("action")
                val action: Action,
                @b_2("icon")
                val iconUrl: String? = null
        )
    }
}
