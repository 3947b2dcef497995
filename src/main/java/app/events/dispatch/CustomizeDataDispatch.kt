/*
 * Holds a result and an optional customize-data model. accept casts the listener to AccountView
 * and passes both unchanged to showCustomizeData.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.selfcare.data.model.CustomizeDataModel

class CustomizeDataDispatch(
    val result: TransportResult,
    val model: CustomizeDataModel?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showCustomizeData(result, model)
    }
}
