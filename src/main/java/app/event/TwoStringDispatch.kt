package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState

class TwoStringDispatch(
    val state: ErrorState,
    val first: String,
    val second: String?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        // Argument order matters: state, then first, then second (which may be null).
        callback.onValueUpdated(state, first, second)
    }
}
