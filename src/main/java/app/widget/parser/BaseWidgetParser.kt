/*
 * Abstract WidgetParser that keeps a Gson instance for its subclasses to deserialize with.
 */
package app.widget.parser

import com.google.gson.Gson

abstract class BaseWidgetParser(val gson: Gson) : WidgetParser
