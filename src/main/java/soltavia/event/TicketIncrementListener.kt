/*
 * Click handler for a ticket type's plus button, the counterpart of the decrement listener. It
 * moves this price's index in ticketQtyMap one step up through quantityArray and adds the
 * resulting change in quantity to selectedQty. The label, the map and the listener are updated
 * only while the total stays within maxQty.
 */
package soltavia.event

import android.view.View
import android.widget.TextView
import tracking.ClickTracker
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventTicketTypesView

class TicketIncrementListener constructor(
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
        val quantityIndex = qtyMap[price] ?: 0
        var newIndex: Int = quantityIndex + 1
        val nextQty = quantities.size
        // Stepping past the last entry wraps to 0: with ["0","1","2"] at index 2, the difference
        // is 0-2=-2, so the total drops by 2.
        if (newIndex >= nextQty) newIndex %= nextQty

        // get difference of qty and increase counter by the amount
        val difference = quantities[newIndex].toInt() - quantities[quantityIndex].toInt()
        val newQuantity = ticketTypes.selectedQty + difference
        // For example, selectedQty 3 with difference 2 and maxQty 4 gives 5 > 4, so nothing
        // changes and the message is shown.
        if (newQuantity <= ticketTypes.maxQty) {
            ticketTypes.selectedQty = newQuantity
            qty.text = quantities[newIndex]
            qtyMap[price] = newIndex

            ticketTypes.listener?.onTicketsChanged(qtyMap)
        } else {
            ticketTypes.showQtyMessage()
        }
    }
}
