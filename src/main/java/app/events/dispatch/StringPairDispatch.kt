/*
 * Holds a result, a required first string and an optional second one. accept casts the listener to
 * AccountView and forwards all three to showDialog.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2

class StringPairDispatch(
    val result: TransportResult,
    val first: String,
    val second: String?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showDialog(result, first, second)
    }
}
