/*
 * Carries an error state and a possibly null plan upgrade model, passing both to the listener's
 * onPlanUpgradeLoaded once onEvent runs.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.api.model.account.PlanUpgradeModel

class PlanUpgradeDispatch(
    val state: ErrorState,
    val plan: PlanUpgradeModel?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onPlanUpgradeLoaded(state, plan)
    }
}
