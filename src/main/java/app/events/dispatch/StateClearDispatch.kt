/*
 * accept casts the listener to AccountView and calls showContent with the stored result. A
 * listener of any other type throws ClassCastException.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2

class StateClearDispatch(val result: TransportResult) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showContent(result)
    }
}
