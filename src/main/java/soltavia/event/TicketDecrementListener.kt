/*
 * Click handler for a ticket type's minus button. ticketQtyMap stores, for each price, an index
 * into quantityArray. The handler steps that index down by one and changes the view's running
 * selectedQty by the resulting difference in quantity. It then updates the label, the map and the
 * listener, or shows the view's quantity message if the check fails.
 */
package soltavia.event

import android.view.View
import android.widget.TextView
import tracking.ClickTracker
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventTicketTypesView
import kotlin.math.abs

class TicketDecrementListener constructor(
    val view: EventTicketTypesView,
    val ticketPrice: EventTicketPrice,
    val quantityArray: ArrayList<String>,
    val ticketQty: TextView
): View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        val ticketTypes = view
        val price = ticketPrice
        val quantities = quantityArray
        val qty = ticketQty

        val qtyMap = ticketTypes.ticketQtyMap
        // A price with no entry yet is treated as being at index 0.
        val quantityIndex = qtyMap[price] ?: 0
        var newIndex: Int = quantityIndex - 1
        // Stepping below index 0 wraps to the last entry: with ["0","1","2"] at index 0, the
        // difference is 0-2=-2, so the total rises by 2. Every entry must parse with toInt, or the
        // click throws.
        if (newIndex < 0) newIndex = quantities.size - 1

        // get difference of qty and decrease counter by the amount
        val difference = quantities[quantityIndex].toInt() - quantities[newIndex].toInt()
        val newQty = ticketTypes.selectedQty - difference
        // For example, with selectedQty 3, difference 1 and maxQty 4, |1-3|=2 ≤ 4, so the total
        // becomes 2.
        if (abs(difference - ticketTypes.selectedQty) <= ticketTypes.maxQty) {
            ticketTypes.selectedQty = newQty
            qty.text = quantities[newIndex]
            qtyMap[price] = newIndex

            ticketTypes.listener?.onTicketsChanged(qtyMap)
        } else {
            ticketTypes.showQtyMessage()
        }
    }
}
