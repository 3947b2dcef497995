package campaign

import aq.b_2
import com.alsabex.api.model.common.Action

/**
 * Both the widget list and each entry in it may be null, so readers must null-check before
 * iterating.
 */
data class CampaignResponse(
        @b_2("_id")
        var id: String,
        @b_2("widgets")
        var widgets: List<WidgetsItem?>?
) {
        data class ComponentsItem(
                @b_2("data")
                val data: Data? = null,
                @b_2("action")
                val action: Action? = null,
                @b_2("type")
                val type: String? = null
        )

        /**
         * The JSON key image_url is read into the property named image.
         */
        data class Data(
                @b_2("title")
                val title: String? = null,

                @b_2("image_url")
                val image: String? = null,

                @b_2("description")
                val description: String? = null
        )

        data class Header(
                @b_2("title")
                val title: String? = null
        )

        data class WidgetsItem(
                @b_2("components")
                var components: List<ComponentsItem?>?,
                @b_2("type")
                var type: String,
                @b_2("header")
                var header: Header?
        )
}
