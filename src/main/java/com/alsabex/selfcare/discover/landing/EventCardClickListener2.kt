/*
 * Records a tap on an event card and passes the card's action and image URLs to the adapter's
 * callback, together with the adapter's own position, which throws if it was never set.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import tracking.ClickTracker

class EventCardClickListener2(
    position: Int,
    private val adapter: EventListAdapter,
    private val eventCard: DiscoverEventItem
) : View.OnClickListener {
  override fun onClick(view: View) {
    ClickTracker.trackClick(view)
    val adapterPosition = adapter.position
    adapter.callback.onUrlClick(eventCard.actionUrl, eventCard.imageUrl, adapterPosition)
  }
}
