/*
 * Holds a result and an optional bonus screen model. accept casts the listener to AccountView and
 * forwards both to showBonusScreen.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.selfcare.data.model.BonusScreenDataModel

class BonusScreenDispatch(
    val result: TransportResult, val model: BonusScreenDataModel?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showBonusScreen(result, model)
    }
}
