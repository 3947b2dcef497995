/*
 * Holds a result and an optional action model. accept casts the listener to AccountView and passes
 * both to showPlanDetails.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import app.referral.ActionModel

class ActionModelDispatch(val result: TransportResult, val model: ActionModel?) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showPlanDetails(result, model)
    }
}
