/*
 * accept casts the listener to AnalyticsView and calls onEvent with the value first and the key
 * second, the reverse of the constructor order.
 */
package app.events.dispatch

import app.accountview.AnalyticsView
import app.handler.HandlerRegistry.Callback2

class KeyValueDispatch(val key: String, val value: Any) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AnalyticsView).onEvent(value, key)
    }
}
