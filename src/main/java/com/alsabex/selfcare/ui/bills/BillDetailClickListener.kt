/*
 * Records the click, then sets the view model's selectedBillId to the clicked row's bill id; a
 * null id leaves it unchanged.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import tracking.ClickTracker

class BillDetailClickListener(private val adapter: BillHistoryAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        with(view) {
            run {
                // The position is fixed when the listener is built, so it must still index
                // adapter.bills.
                adapter.bills[position].billId?.run {
                    adapter.viewModel.selectedBillId.value = this
                }
            }
        }
    }
}
