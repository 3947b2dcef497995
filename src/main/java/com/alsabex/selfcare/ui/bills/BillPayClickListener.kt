/*
 * Handles a tap on a bill's pay control. It logs the click, then packs the row position and the
 * payment item into a Bundle and hands them, with the item's auto-debit action, to the owning
 * adapter's requestManager.
 */
package com.alsabex.selfcare.ui.bills

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import tracking.ClickTracker

class BillPayClickListener(
    private val owner: BillsTimelineAdapter,
    private val item: BillsPaymentItem,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        ClickTracker.track(view)
        val billsData = Bundle()
        billsData.putInt("adapter_position", position)
        // putSerializable requires BillsPaymentItem to be Serializable.
        billsData.putSerializable("bill_data", item)
        // If requestManager is null, nothing is dispatched. A missing autoDebit passes a null
        // action through.
        owner.requestManager?.onActionResult(item.paymentType.autoDebit?.action, billsData)
    }
}
