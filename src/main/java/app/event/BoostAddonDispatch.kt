/*
 * Wraps an error state and a boost add-on list, passing both to onBoostAddonsLoaded when onEvent
 * runs.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.api.model.account.BoostAddonModel

class BoostAddonDispatch(
    val state: ErrorState,
    val addons: List<BoostAddonModel>?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        // Any listener that does not implement AccountCallbacks, or a null listener, makes this
        // cast throw.
        val callback = callback as AccountCallbacks
        // The list may be null; it is forwarded unchanged.
        callback.onBoostAddonsLoaded(state, addons)
    }
}
