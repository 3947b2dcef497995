/*
 * Holds an error state and one flag and hands both, unchanged and in that order, to
 * onVisibilityChanged on the listener.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState

class BooleanDispatch(
    val state: ErrorState,
    val flag: Boolean
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onVisibilityChanged(state, flag)
    }
}
