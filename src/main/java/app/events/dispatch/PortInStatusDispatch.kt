/*
 * Holds a result and an optional port-in status model. accept casts the listener to AccountView
 * and forwards both to showPortInStatus.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.selfcare.data.model.PortInStatusModel

class PortInStatusDispatch(
    val result: TransportResult,
    val model: PortInStatusModel?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showPortInStatus(result, model)
    }
}
