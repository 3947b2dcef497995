/*
 * Gson-mapped model of a campaign payload: an id plus widgets, each with a type, an optional
 * header and a list of components. Each component carries display data, an action and its own
 * type. SerializedName ties each property to its JSON key. Both lists and their entries may be
 * null, so consumers must check before use.
 */
package campaign

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class CampaignResponse(
        @SerializedName("_id")
        var id: String,
        @SerializedName("widgets")
        var widgets: List<WidgetsItem?>?
) {
        /**
         * Every field is nullable, so any key absent from the JSON reads as null.
         */
        data class ComponentsItem(
                @SerializedName("data")
                val data: Data? = null,
                @SerializedName("action")
                val action: Action? = null,
                @SerializedName("type")
                val type: String? = null
        )

        data class Data(
                @SerializedName("title")
                val title: String? = null,

                @SerializedName("image_url")
                val image: String? = null,

                @SerializedName("description")
                val description: String? = null
        )

        data class Header(
                @SerializedName("title")
                val title: String? = null
        )

        data class WidgetsItem(
                @SerializedName("components")
                var components: List<ComponentsItem?>?,
                @SerializedName("type")
                var type: String,
                @SerializedName("header")
                var header: Header?
        )
}
