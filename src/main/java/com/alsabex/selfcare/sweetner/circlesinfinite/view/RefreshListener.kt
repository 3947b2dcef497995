/*
 * Pull-to-refresh handler that asks the fragment's viewModel to load the rewards page again.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: CirclesInfiniteManageFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.getRewardsPage()
    }
}
