/*
 * Holds an error state and one flag and forwards both, in constructor order, to the listener's
 * onFlagUpdated.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState

class FlagDispatch(
    val state: ErrorState,
    val flag: Boolean
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onFlagUpdated(state, flag)
    }
}
