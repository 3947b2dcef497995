/*
 * Carries an error state and a possibly null popup model and, when fired, reports them through
 * onPopupDismissed on the listener.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.api.model.account.PopupModel

class PopupDispatch(
    val state: ErrorState,
    val popup: PopupModel?
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onPopupDismissed(state, popup)
    }
}
