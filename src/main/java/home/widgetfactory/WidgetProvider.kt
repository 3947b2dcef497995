package home.widgetfactory

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView

/**
 * Widget Provider interface for making new widget objects
 * */
interface WidgetProvider {
    /**
     * Provides new Widget Page Object
     *
     * @see com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget.CarouselWidget
     * @see com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
     * @see com.alsabex.selfcare.noncircles.ui.velrivel.widget.ExploreWidget
     */
    fun createWidget(): WidgetView
}
