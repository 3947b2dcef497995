package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.selfcare.data.model.CustomizeDataModel

class CustomizeDispatch(
    val state: ErrorState,
    val model: CustomizeDataModel?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        // Listener must implement AccountCallbacks or the cast throws; model may be null.
        val callback = callback as AccountCallbacks
        callback.onCustomizeLoaded(state, model)
    }
}
