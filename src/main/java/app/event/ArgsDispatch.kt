package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState

class ArgsDispatch(
    val owner: ErrorState,
    val tag: String?,
    val enabled: Boolean,
    val visible: Boolean
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        // Listener must implement AccountCallbacks; owner goes first, then tag, before the flags.
        val callback = callback as AccountCallbacks
        // The listener takes the two flags in reverse order.
        callback.onOptionsUpdated(owner, tag, visible, enabled)
    }
}
