/*
 * WidgetProvider whose createWidget returns a new ExploreWidget on every call, all sharing the one
 * DiscoverInstrumentation passed to the constructor.
 */
package home.widgetfactory

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.ExploreWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

class ExploreWidgetProvider(private val instrumentation: DiscoverInstrumentation) : WidgetProvider {
    override fun createWidget(): WidgetView {
        return ExploreWidget(instrumentation)
    }

}
