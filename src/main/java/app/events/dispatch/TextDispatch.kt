/*
 * accept casts the listener to AccountView and forwards the result and a message that may be null
 * to showErrorMessage.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2

class TextDispatch(val result: TransportResult, val message: String?) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showErrorMessage(result, message)
    }
}
