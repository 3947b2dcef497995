/*
 * WidgetProvider that builds an UnhandledWidget with the held DiscoverInstrumentation, and each
 * createWidget call yields a new instance rather than a cached one.
 */
package home.widgetfactory

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.UnhandledWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

class UnhandledWidgetProvider(private val instrumentation: DiscoverInstrumentation) : WidgetProvider {
    override fun createWidget(): WidgetView {
        return UnhandledWidget(instrumentation)
    }

}
