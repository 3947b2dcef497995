/*
 * accept casts the listener to AnalyticsView, not AccountView, and passes the count to
 * showBadgeCount.
 */
package app.events.dispatch

import app.accountview.AnalyticsView
import app.handler.HandlerRegistry.Callback2

class IntDispatch(val count: Int) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AnalyticsView).showBadgeCount(count)
    }
}
