/*
 * Lists the widget kinds a page can hold, with mapping looking each one up by its JSON type
 * string.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.data

enum class WidgetType(private val type: String) {
    UNHANDLED_WIDGET("unhandled"),
    POLLING_GAME("polls"),
    EXPLORE_WIDGET("explore"),
    MOVIE_HERO("hero"),
    CAROUSEL("carousel");

    public companion object {
        val mapping: Map<String, WidgetType> =
            entries.associateBy(WidgetType::type)
    }
}
