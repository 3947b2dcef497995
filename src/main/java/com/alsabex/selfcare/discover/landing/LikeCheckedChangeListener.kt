package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import app.ui.widget.DebouncedCheckedChangeListener

/**
 * A [DebouncedCheckedChangeListener] for the like button of an event card. Unliking an event
 * removes it from the adapter and reports the change to the callback.
 */
class LikeCheckedChangeListener(
    private val position: Int,
    private val adapter: EventListAdapter,
    private val eventItem: DiscoverEventItem
) : DebouncedCheckedChangeListener() {

  override fun onDebouncedCheckChanged(
      button: CompoundButton?,
      isChecked: Boolean
  ) {
    eventItem.isLiked = isChecked
    if (!isChecked) {
      // Only an unlike changes the list. The item is removed by identity, the whole list is
      // redrawn and its load state reported, so an emptied list shows its empty view; a like just
      // updates the flag.
      adapter.items.remove(eventItem)
      adapter.notifyDataSetChanged()
      adapter.notifyDataChanged()
      // This sends both the adapter's position in the parent list and the row captured when the
      // item was bound.
      adapter.callback.onLikeChanged(
          eventItem,
          false,
          adapter.position, position
      )
    }
  }

  override fun onCheckChanged(
      button: CompoundButton?,
      isChecked: Boolean
  ) {
    //Only the debounced change is handled
  }
}
