/*
 * Holds a quantity per ticket price in insertion order, together with the selected and maximum
 * counts, and reports quantity problems through the listener.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.kddi.kdla.jp.R

class EventTicketTypesView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet, 0) {
    val ticketQtyMap = LinkedHashMap<EventTicketPrice, Int>()
    @JvmField // setListener() is the view's own
    var listener: TicketTypesListener? = null
    var selectedQty = 0
    var maxQty = 0

    init {
        orientation = VERTICAL
    }

    /**
     * Gives 0 for a price with no entry.
     */
    fun getTicketQty(ticketPrice: EventTicketPrice): Int = ticketQtyMap[ticketPrice] ?: 0

    fun showQtyMessage() {
        listener?.showDialog(
            message = if ((maxQty - selectedQty) == 0) context.getString(R.string.event_soltavia_max_qty_selected)
            else context.getString(R.string.event_soltavia_ticket_qty_not_available),
            title = context.getString(R.string.oops)
        )
    }

    fun setListener(listener: TicketTypesListener) {
        this.listener = listener
    }

    interface TicketTypesListener {
        fun onTicketsChanged(tickets: LinkedHashMap<EventTicketPrice, Int>)
        fun showDialog(message: String, title: String?)
    }

}
