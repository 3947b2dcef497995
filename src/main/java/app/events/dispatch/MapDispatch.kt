/*
 * accept casts the listener to AnalyticsView and passes the whole event map, whose values may be
 * null, to trackEvents.
 */
package app.events.dispatch

import app.accountview.AnalyticsView
import app.handler.HandlerRegistry.Callback2

class MapDispatch(
    val events: Map<String, Any?>
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AnalyticsView).trackEvents(events)
    }
}
