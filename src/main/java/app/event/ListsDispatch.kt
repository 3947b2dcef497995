package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import app.referral.AddonItem
import state.ErrorState

class ListsDispatch(
    val state: ErrorState,
    val items: List<AddonItem>?,
    val otherItems: List<AddonItem>
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        // items may be null, while otherItems is always a non-null list.
        callback.onListsLoaded(state, items, otherItems)
    }
}
