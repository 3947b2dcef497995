package explore

import aq.b_2

/**
 * Components hold differently typed data in one list, hence the star projection.
 */
data class WidgetModel<H>(
    @b_2("type") val type: String,
    @b_2("header") val header: H?,
    @b_2(value = "components") val components: List<WidgetComponentModel<*>>,
) {
    data class WidgetComponentModel<T>(
        @b_2("type") val type: String,
        @b_2("data") val data: T,
        @b_2("action") val action: WidgetAction?,
    )
}
