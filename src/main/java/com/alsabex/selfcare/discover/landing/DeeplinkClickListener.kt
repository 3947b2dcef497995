/*
 * Records each click, then passes the deeplink, the item's title and the adapter's position to the
 * adapter's callback.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import tracking.ClickTracker

internal class DeeplinkClickListener(
  val adapter: DiscoverMiniEventAdapter,
  val deeplink: String?,
  val eventCardModel: DiscoverEventItem,
  position: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    ClickTracker.trackClick(view)
    adapter.callback
        .onUrlClick(deeplink, eventCardModel.title, adapter.position)
  }
}
