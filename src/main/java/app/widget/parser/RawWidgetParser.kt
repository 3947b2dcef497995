/*
 * Builds a WidgetModel without typed deserialization. Every component keeps its raw JSONObject
 * under the type unhandled, with no action. The header is passed on as a JSONObject, or null when
 * absent.
 */
package app.widget.parser

import com.google.gson.Gson
import explore.WidgetModel
import explore.WidgetModel.WidgetComponentModel
import org.json.JSONObject

class RawWidgetParser(gson: Gson) : BaseWidgetParser(gson) {

    override fun parse(widgetJson: JSONObject): WidgetModel<*> {
        val components = mutableListOf<WidgetComponentModel<*>>()
        // Throws JSONException when components is missing, and later when type is missing, since
        // components are read first.
        val componentsJsonArray = widgetJson.getJSONArray("components")
        for (index in 0 until componentsJsonArray.length()) {
            val componentJson = componentsJsonArray.getJSONObject(index)
            components.add(
                WidgetComponentModel(
                    "unhandled",
                    componentJson,
                    null
                )
            )
        }
        val widgetType = widgetJson.getString("type")
        val headerJson = widgetJson.optJSONObject("header")
        return WidgetModel(widgetType, header = headerJson, components = components)
    }
}
