/*
 * Carries an error state and a possibly null port-in status model, handing both to the listener's
 * onPortInStatusLoaded when onEvent runs.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.selfcare.data.model.PortInStatusModel

class PortInStatusDispatch(
    val state: ErrorState,
    val status: PortInStatusModel?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onPortInStatusLoaded(state, status)
    }
}
