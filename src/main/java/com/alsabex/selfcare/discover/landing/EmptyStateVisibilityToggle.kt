/*
 * Used by DiscoverMiniEventAdapter to show its empty view when it has no items, and its content
 * view when it has some.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import discoverviews.EmptyStateViews

class EmptyStateVisibilityToggle(private val loadingState: EmptyStateViews): DiscoverLandingAdapter.LoadStateListener {
  override fun onLoadStateChanged(isEmptyList: Boolean) {
    loadingState.emptyView.visibility = if (isEmptyList) View.VISIBLE else View.GONE
    loadingState.contentView.visibility = if (isEmptyList) View.GONE else View.VISIBLE
  }
}
