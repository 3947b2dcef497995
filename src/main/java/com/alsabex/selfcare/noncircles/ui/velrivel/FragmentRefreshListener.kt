package com.alsabex.selfcare.noncircles.ui.velrivel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.notification.NotificationFragment

/**
 * The screens' pull-to-refresh listener that the shrinker merged, chosen by kind: 1 syncs the
 * notifications inbox again.
 */
class FragmentRefreshListener(val target: Any, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            1 -> (target as NotificationFragment).viewModel.syncNotifications()
        }
    }
}
