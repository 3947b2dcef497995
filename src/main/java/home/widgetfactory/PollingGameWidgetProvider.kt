/*
 * WidgetProvider that builds a new PollingGameWidget each time createWidget is called, passing
 * along the DiscoverInstrumentation supplied at construction.
 */
package home.widgetfactory

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.PollingGameWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

class PollingGameWidgetProvider(private val instrumentation: DiscoverInstrumentation) : WidgetProvider {
    override fun createWidget(): WidgetView {
        return PollingGameWidget(instrumentation)
    }

}
