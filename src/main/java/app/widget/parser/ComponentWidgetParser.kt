/*
 * Turns a widget JSON object into a WidgetModel with typed data. It reads the widget's type and
 * optional header, then maps each entry of components by its type string to a data class. It
 * deserializes that entry's data with Gson, together with an optional action. Entries with an
 * unlisted type or no data object are logged and left out, so the result can hold fewer components
 * than the JSON.
 */
package app.widget.parser

import com.google.gson.Gson
import explore.ExploreComponentData
import explore.HeaderWidgetData
import explore.HeroComponentData
import explore.Tile1CarouselComponentData
import explore.Tile2CarouselComponentData
import explore.TileHorizontalComponentData
import explore.WidgetAction
import explore.WidgetModel
import explore.WidgetModel.WidgetComponentModel
import logging.AppLogger
import org.json.JSONObject

class ComponentWidgetParser(val componentGson: Gson) : BaseWidgetParser(componentGson) {

    override fun parse(widgetJson: JSONObject): WidgetModel<*> {
        // getString and getJSONArray throw JSONException when type or components is missing, while
        // header, data and action may be absent.
        val widgetType = widgetJson.getString("type")
        val headerJson = widgetJson.optJSONObject("header")
        val header = headerJson?.let {
            // gson and componentGson are the same instance, since the constructor passes it up to
            // the base class.
            gson.fromJson(it.toString(), HeaderWidgetData::class.java)
        }
        val componentsJsonArray = widgetJson.getJSONArray("components")
        val components = mutableListOf<WidgetComponentModel<*>>()
        for (index in 0 until componentsJsonArray.length()) {
            val componentJson = componentsJsonArray.getJSONObject(index)
            val componentType = componentJson.getString("type")
            val dataJson = componentJson.optJSONObject("data")
            val actionJson = componentJson.optJSONObject("action")
            // Example: tile-type2 selects Tile2CarouselComponentData, while a type not listed here
            // maps to null and the entry is skipped.
            val componentClass: Class<*>? = when (componentType) {
                "hero-card" -> HeroComponentData::class.java
                "explore-tile" -> ExploreComponentData::class.java
                "tile-type1" -> Tile1CarouselComponentData::class.java
                "tile-type2" -> Tile2CarouselComponentData::class.java
                "tile-horizontal" -> TileHorizontalComponentData::class.java
                else -> null
            }
            if (dataJson != null && componentClass != null) {
                val data = componentGson.fromJson(dataJson.toString(), componentClass)
                val action = if (actionJson != null) {
                    componentGson.fromJson(
                        actionJson.toString(),
                        WidgetAction::class.java
                    )
                } else null
                components.add(WidgetComponentModel(componentType, data, action))
            } else {
                // Also reached for a known type whose data object is missing, although the message
                // speaks only of an unknown type.
                AppLogger.log("Unknown component type $componentType")
            }
        }
        return WidgetModel(widgetType, header = header, components = components)
    }
}
