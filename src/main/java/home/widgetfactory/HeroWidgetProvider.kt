/*
 * WidgetProvider that creates a new HeroWidget for each createWidget call, wiring in the same
 * DiscoverInstrumentation instance held since construction.
 */
package home.widgetfactory

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

class HeroWidgetProvider(private val instrumentation: DiscoverInstrumentation) : WidgetProvider {
    override fun createWidget(): WidgetView {
        return HeroWidget(instrumentation)
    }
}
