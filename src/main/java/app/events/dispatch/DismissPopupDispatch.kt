/*
 * accept casts the listener to AccountView and calls showPromoPopup with a null model, where
 * PopupDispatch passes a real one.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2

class DismissPopupDispatch(val result: TransportResult) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showPromoPopup(result, null)
    }
}
