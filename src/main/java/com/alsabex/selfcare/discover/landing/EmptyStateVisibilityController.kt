/*
 * Shows the empty view and hides the content view when the list is empty, and does the reverse
 * otherwise.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import discoverviews.EmptyStateViews

internal class EmptyStateVisibilityController(private val binding: EmptyStateViews) : DiscoverLandingAdapter.LoadStateListener {
  override fun onLoadStateChanged(isEmptyList: Boolean) {
    binding.emptyView.visibility = if (isEmptyList) View.VISIBLE else View.GONE
    binding.contentView.visibility = if (isEmptyList) View.GONE else View.VISIBLE
  }
}
