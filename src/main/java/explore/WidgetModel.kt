/*
 * Gson-mapped widget: a type tag, an optional header of caller-chosen type H, and components that
 * each carry typed data and an optional action.
 */
package explore

import com.google.gson.annotations.SerializedName

data class WidgetModel<H>(
    @SerializedName("type") val type: String,
    @SerializedName("header") val header: H?,
    @SerializedName(value = "components") val components: List<WidgetComponentModel<*>>,
) {
    data class WidgetComponentModel<T>(
        @SerializedName("type") val type: String,
        @SerializedName("data") val data: T,
        @SerializedName("action") val action: WidgetAction?,
    )
}
