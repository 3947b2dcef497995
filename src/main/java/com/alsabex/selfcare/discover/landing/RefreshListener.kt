package com.alsabex.selfcare.discover.landing

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment

/**
 * A [SwipeRefreshLayout.OnRefreshListener] whose handling depends on [kind] and on the fragment it
 * was created for.
 */
class RefreshListener(
    private val fragment: BaseFragment,
    private val kind: Int
) :
    SwipeRefreshLayout.OnRefreshListener {
  override fun onRefresh() {
    // Kind 0 expects NCLDiscoverLandingFragment, and every other kind expects
    // DashboardPagerFragment.
    when(kind){
      0 -> {
        (fragment as NCLDiscoverLandingFragment)
        // The indicator is turned on before the reload starts.
        fragment.swipeToRefresh.isRefreshing = true
        fragment.presenter.loadPage(1)

      }
      else -> {
        (fragment as DashboardPagerFragment)
        fragment.onRefresh()

      }
    }
  }

}
