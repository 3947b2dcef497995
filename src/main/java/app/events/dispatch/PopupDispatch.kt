/*
 * Holds a result and a popup model that is never null. accept casts the listener to AccountView
 * and forwards both to showPromoPopup.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.api.model.account.PopupModel

class PopupDispatch(val result: TransportResult, val model: PopupModel) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showPromoPopup(result, model)
    }
}
