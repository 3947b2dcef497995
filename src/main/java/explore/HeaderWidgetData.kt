/*
 * Gson model of a header widget: a title, a subtitle and an optional list of components, each with
 * a type, a WidgetAction and data holding a title. Getters expose the title and components, and
 * for each component its action and data.
 */
package explore

import com.google.gson.annotations.SerializedName

data class HeaderWidgetData(
        @SerializedName("title")
        private val title: String?,
        @SerializedName("subtitle")
        private val subtitle: String?,
        @SerializedName("components")
        private val components: List<HeaderComponent>?
) {
    /**
     * Gson sets fields by reflection, so a key missing from the JSON can leave these non-null
     * properties null.
     */
    data class HeaderComponent(
            @SerializedName("type")
            private val type: String,
            @SerializedName("action")
            private val action: WidgetAction,
            @SerializedName("data")
            private val data: HeaderComponentData
    ) {

        fun getAction(): WidgetAction {
            return action
        }

        fun getData(): HeaderComponentData {
            return data
        }

        data class HeaderComponentData(
                @SerializedName("title")
                private val title: String
        ) {

            fun getTitle(): String {
                return title
            }


        }

    }

    fun getComponents(): List<HeaderComponent>? {
        return components
    }

    fun getTitle(): String? {
        return title
    }



}
