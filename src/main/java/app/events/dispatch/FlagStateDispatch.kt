/*
 * accept casts the listener to AccountView and forwards the result and the flag to setRefreshing,
 * whereas FlagDispatch calls setLoading.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2

class FlagStateDispatch(
    val result: TransportResult, val flag: Boolean
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).setRefreshing(result, flag)
    }
}
