/*
 * Holds a result and an optional popup model. accept casts the listener to AccountView and calls
 * showPopup, not showPromoPopup as PopupDispatch does.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.api.model.account.PopupModel

class PopupModelDispatch(val result: TransportResult, val model: PopupModel?) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showPopup(result, model)
    }
}
