/*
 * Stores only an error state and, when fired, reports it through the listener's onActionCompleted
 * callback.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState

class SingleEventDispatch(
    val state: ErrorState
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onActionCompleted(state)
    }
}
