/*
 * Handles a tap on an upcoming bill's action. It logs the click and forwards that entry's action
 * to the adapter's listener with no extra data.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import tracking.ClickTracker

class UpComingBillClickListener(
    private val adapter: UpComingBillsAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.track(view)
        // The entry is looked up by the stored position when the tap happens. A null listener does
        // nothing.
        adapter.listener?.onActionResult(adapter.upComingBills[position].action, null)
    }

}
