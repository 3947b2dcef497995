/*
 * Holds a result and a ticket list that may be null. accept casts the listener to AccountView and
 * forwards both to showTickets.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.api.model.account.ZendeskTicketModel

class TicketListDispatch(
    val result: TransportResult,
    val tickets: List<ZendeskTicketModel>?
) : Callback2 {

    override fun accept(listener: Any) {
        (listener as AccountView).showTickets(result, tickets)
    }
}
