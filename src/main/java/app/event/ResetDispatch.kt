/*
 * Stores only an error state and, when fired, reports it through the listener's onRefreshCompleted
 * callback.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState

class ResetDispatch(
    val state: ErrorState
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onRefreshCompleted(state)
    }
}
