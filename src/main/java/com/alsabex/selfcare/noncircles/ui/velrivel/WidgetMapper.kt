/*
 * Registry that pairs each supported widget type with a provider that builds its view and a parser
 * for its data. It is filled once at construction with four types. The adapter asks createWidget
 * for a view for each view type, while the parsers are exposed through widgetStateMappers and all
 * share one Gson instance.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.gson.Gson
import home.widgetfactory.CarouselWidgetProvider
import home.widgetfactory.ExploreWidgetProvider
import home.widgetfactory.HeroWidgetProvider
import home.widgetfactory.PollingGameWidgetProvider
import home.widgetfactory.UnhandledWidgetProvider
import home.widgetfactory.WidgetProvider
import app.widget.parser.ComponentWidgetParser
import app.widget.parser.RawWidgetParser
import app.widget.parser.WidgetParser

class WidgetMapper(private val instrumentation: DiscoverInstrumentation) {
  private val widgetFactories = mutableMapOf<WidgetType, WidgetProvider>()
  val widgetStateMappers = mutableMapOf<WidgetType, WidgetParser>()
  /**
   * Declared before the init block, so it is already initialized when the parsers receive it.
   */
  val gson = Gson()
  
  init {
    register(WidgetType.POLLING_GAME, PollingGameWidgetProvider(instrumentation), RawWidgetParser(gson))
    register(WidgetType.EXPLORE_WIDGET, ExploreWidgetProvider(instrumentation), ComponentWidgetParser(gson))
    register(WidgetType.MOVIE_HERO, HeroWidgetProvider(instrumentation), ComponentWidgetParser(gson))
    register(WidgetType.CAROUSEL, CarouselWidgetProvider(instrumentation), ComponentWidgetParser(gson))
  }

  /**
   * Registering a type again replaces both its provider and its parser.
   */
  private fun register(
    widgetType: WidgetType,
    provider: WidgetProvider,
    stateMapper: WidgetParser
  ) {
    widgetFactories[widgetType] = provider
    widgetStateMappers[widgetType] = stateMapper
  }
  
  fun createWidget(widgetType: WidgetType): com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView {
    // Types with no provider fall back to a new UnhandledWidgetProvider, so any enum value yields
    // a widget.
    val widgetFactory =
      widgetFactories[widgetType] ?: UnhandledWidgetProvider(instrumentation)
    return widgetFactory.createWidget()
  }
}
