/*
 * Holds a pending quantity for an EventSeatOfferView and applies it through selectQty only on
 * confirm; cancel leaves the current selection unchanged.
 */
package soltavia.event

import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView

class QuantityConfirmListener(
    val view: EventSeatOfferView,
    val quantity: Int
) : SelectEventSeatFragment.SeatSelectionCancelListener {
    override fun onCancel() {}
    override fun onConfirm() = view.selectQty(quantity)
}
