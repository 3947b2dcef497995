/*
 * Handles like-checkbox changes on horizontal event cards: only the debounced callback acts,
 * reporting the like and then setting the box to match what was reported.
 */
package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton
import app.ui.widget.DebouncedCheckedChangeListener
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

internal class EventSaveCheckListener(
  val adapter: HorizontalEventAdapter,
  val item: DiscoverEventItem,
  val position: Int
) : DebouncedCheckedChangeListener() {

  override fun onCheckChanged(
    view: CompoundButton?,
    newState: Boolean
  ) {
  }

  override fun onDebouncedCheckChanged(
    view: CompoundButton?,
    newState: Boolean
  ) {
    // isPressed skips checked states set from code, as happens during binding.
    if (view != null && view.isPressed) {
      // A guest always reports false, so a box a guest checks is unchecked again.
      val isLiked = newState && !adapter.viewModel.value.isGuest
      adapter.callback.onLikeChanged(item, isLiked, adapter.position, position)
      view.isChecked = isLiked
    }
  }
}
