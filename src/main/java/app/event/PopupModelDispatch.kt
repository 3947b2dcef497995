package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.api.model.account.PopupModel

class PopupModelDispatch(
    val state: ErrorState,
    val popup: PopupModel?
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        // Listener must implement AccountCallbacks, or this cast throws; popup may be null.
        val callback = callback as AccountCallbacks
        callback.onPopupLoaded(state, popup)
    }
}
