/*
 * Reloads bill history through the fragment's view model when the user swipes to refresh.
 */
package com.alsabex.selfcare.ui.bills

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class IntlBillRefreshListener(
    private val fragment: IntlBillFragment
): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.getBillsHistory(false)
    }

}
