package com.alsabex.selfcare.noncircles.ui.velrivel.data

import explore.WidgetModel

/** One widget of a server-driven page: its type and the state its parser made of the JSON. */
class WidgetItem<T>(val type: WidgetType, val state: T) {
    /** The state as the widget views bind it. */
    val model: WidgetModel<*>?
        get() = state as? WidgetModel<*>
}
