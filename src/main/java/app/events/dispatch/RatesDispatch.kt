/*
 * Holds a result and an optional rates model. accept casts the listener to AccountView and
 * forwards both to showRates.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.selfcare.data.model.RatesModel

class RatesDispatch(
    val result: TransportResult,
    val model: RatesModel?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showRates(result, model)
    }
}
