/*
 * On each load-state change, exactly one of the two bound views stays visible: the empty view when
 * empty, else the content.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import discoverviews.EmptyStateViews

internal class EmptyStateVisibilityHandler(private val binding: EmptyStateViews) : DiscoverLandingAdapter.LoadStateListener {
  override fun onLoadStateChanged(isEmptyList: Boolean) {
    binding.emptyView.visibility = if (isEmptyList) View.VISIBLE else View.GONE
    binding.contentView.visibility = if (isEmptyList) View.GONE else View.VISIBLE
  }
}
