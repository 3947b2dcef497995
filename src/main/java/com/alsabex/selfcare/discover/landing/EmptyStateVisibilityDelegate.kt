/*
 * Switches between empty and content views: an empty list shows only the empty view, and a
 * non-empty list only the content.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import discoverviews.EmptyStateViews

internal class EmptyStateVisibilityDelegate(private val binding: EmptyStateViews) : DiscoverLandingAdapter.LoadStateListener {
  override fun onLoadStateChanged(isEmptyList: Boolean) {
    binding.emptyView.visibility = if (isEmptyList) View.VISIBLE else View.GONE
    binding.contentView.visibility = if (isEmptyList) View.GONE else View.VISIBLE
  }
}
