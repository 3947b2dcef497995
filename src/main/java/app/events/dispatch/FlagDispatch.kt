/*
 * accept casts the listener to AccountView and forwards the result and the flag to setLoading.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2

class FlagDispatch(
    val result: TransportResult, val flag: Boolean
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).setLoading(result, flag)
    }
}
