/*
 * Contract that turns one widget JSON object into a WidgetModel of any data type.
 */
package app.widget.parser

import explore.WidgetModel
import org.json.JSONObject

interface WidgetParser {
    fun parse(widgetJson: JSONObject): WidgetModel<*>
}
