/*
 * Pairs an error state with a possibly null ActionModel and passes both to onStatusChanged on an
 * AccountCallbacks listener when fired.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import app.referral.ActionModel
import state.ErrorState

class ItemModelDispatch(
    val state: ErrorState,
    val action: ActionModel?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onStatusChanged(state, action)
    }
}
