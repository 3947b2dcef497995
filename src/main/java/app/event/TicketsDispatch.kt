package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.api.model.account.ZendeskTicketModel

class TicketsDispatch(
    val state: ErrorState,
    val tickets: List<ZendeskTicketModel>?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        // The list may be null or empty; either is still delivered.
        val callback = callback as AccountCallbacks
        callback.onTicketsLoaded(state, tickets)
    }
}
