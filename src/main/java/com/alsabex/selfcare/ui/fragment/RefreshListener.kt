/*
 * Forwards a SwipeRefreshLayout pull-to-refresh gesture to the fragment's own onRefresh.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: BaseLayoutFragment) : SwipeRefreshLayout.OnRefreshListener {

    @Override
    public override fun onRefresh() {
        fragment.onRefresh()
    }
}
