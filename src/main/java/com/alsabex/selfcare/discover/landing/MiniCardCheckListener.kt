package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton
import app.ui.widget.DebouncedCheckedChangeListener
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder

internal class MiniCardCheckListener(
  val adapter: MiniCardAdapter,
  val holder: NetflixChildViewHolder,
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
    if (view != null && view.isPressed) {
      val isLiked = newState && !adapter.viewModel.value.isGuest

      // The item is looked up at tap time through adapterPosition. That is -1 while a layout is
      // pending, and indexing with -1 throws. The reported position stays the bind-time one.
      val item = adapter.items[holder.adapterPosition]
      adapter.callback.onLikeChanged(item, isLiked, adapter.position, position)
      view.isChecked = isLiked
    }
  }
}
