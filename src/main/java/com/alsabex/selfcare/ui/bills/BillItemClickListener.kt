/*
 * Records the click, then posts the clicked row's bill id and time as a Pair to the view model's
 * dateRange, which triggers the resend-bill dialog.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import tracking.ClickTracker

class BillItemClickListener(private val adapter: BillHistoryAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        with(view) {
            run {
                // A null billId is still posted inside the pair.
                adapter.bills[position].billId  to adapter.bills[position].time

            }.run {
                adapter.viewModel.dateRange.value = this
            }
        }
    }
}
