/*
 * Forwards a swipe-to-refresh to the screen's current strategy. If no strategy is set, the gesture
 * does nothing.
 */
package profile.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(val screen: ProfileScreen) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    screen.strategy?.refresh()
  }
}
