/*
 * Implements WidgetProvider by building a new CarouselWidget on each createWidget call, handing it
 * the DiscoverInstrumentation given to the constructor.
 */
package home.widgetfactory

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget.CarouselWidget
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

class CarouselWidgetProvider(private val instrumentation: DiscoverInstrumentation) : WidgetProvider {
    override fun createWidget(): WidgetView {
        return CarouselWidget(instrumentation)
    }

}
