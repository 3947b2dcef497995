package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.api.model.account.BoostAddonModel

class BoostAddonDispatch(
    val state: ErrorState,
    val addons: List<BoostAddonModel?>?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        // Both the list and its elements may be null; all are forwarded unchanged.
        callback.onBoostAddonsLoaded(state, addons)
    }
}
