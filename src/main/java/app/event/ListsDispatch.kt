/*
 * Carries an error state and two separate add-on item lists, handing all three to onListsLoaded
 * with the lists kept in constructor order.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import app.referral.AddonItem
import state.ErrorState

class ListsDispatch(
    val state: ErrorState,
    val items: List<AddonItem>?,
    val otherItems: List<AddonItem>?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        // Either list may be null.
        callback.onListsLoaded(state, items, otherItems)
    }
}
