/*
 * Reloads the rollover page through the fragment's view model whenever the user pulls to refresh.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class UnlimitedRollOverRefreshListener(val fragment: UnlimitedRollOverFragment): SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.getUnlimitedRollOverPage()
    }
}
