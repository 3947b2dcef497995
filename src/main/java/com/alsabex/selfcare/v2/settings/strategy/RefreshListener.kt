package com.alsabex.selfcare.v2.settings.strategy

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Passes swipe-to-refresh gestures to the renderer's current strategy, and does nothing while no
 * strategy is set.
 */
class RefreshListener(
    private val owner: SettingsRenderer
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        owner.strategy?.refreshData()
    }
}
