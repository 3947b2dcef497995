package explore

import aq.b_2

/**
 * Title, subtitle and components may be null, and subtitle has no getter.
 */
data class HeaderWidgetData(
        @b_2("title")
        private val title: String?,
        @b_2("subtitle")
        private val subtitle: String?,
        @b_2("components")
        private val components: List<HeaderComponent>?
) {
    /**
     * Action and data are non-null, and type is private with no accessor.
     */
    data class HeaderComponent(
            @b_2("type")
            private val type: String,
            @b_2("action")
            private val action: WidgetAction,
            @b_2("data")
            private val data: HeaderComponentData
    ) {

        fun getAction(): WidgetAction {
            return action
        }

        fun getData(): HeaderComponentData {
            return data
        }

        data class HeaderComponentData(
                @b_2("title")
                private val title: String
        ) {

            fun getTitle(): String {
                return title
            }


        }

    }

    /**
     * Can be null rather than an empty list; callers must check.
     */
    fun getComponents(): List<HeaderComponent>? {
        return components
    }

    fun getTitle(): String? {
        return title
    }



}
