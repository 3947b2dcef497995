/*
 * Holds a result and an optional plan upgrade model. accept casts the listener to AccountView and
 * forwards both to showPlanUpgrade.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.api.model.account.PlanUpgradeModel

class PlanUpgradeDispatch(val result: TransportResult, val model: PlanUpgradeModel?) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showPlanUpgrade(result, model)
    }
}
