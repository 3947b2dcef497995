/*
 * Records the click with ClickTracker, then forwards the item's deepLink and title, with the
 * holder's position read at click time, to the holder's callback.onUrlClick.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import tracking.ClickTracker

class ItemClickListener(val holder: HorizontalEventAdapter, val item: DiscoverEventItem,position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        val adapterPosition = holder.position
        holder.callback.onUrlClick(item.deepLink, item.title, adapterPosition)
    }
}
