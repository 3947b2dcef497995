/*
 * Holds an error state and a nullable message string, forwarding both to onMessageReceived on the
 * listener when fired.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState

class StringDispatch(
    val state: ErrorState,
    val message: String?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onMessageReceived(state, message)
    }
}
