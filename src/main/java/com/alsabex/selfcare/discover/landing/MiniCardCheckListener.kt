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

      // The item and the reported position both come from adapterPosition at tap time. That is -1
      // while a layout is pending, so the tap is ignored then.
      val currentPosition = holder.adapterPosition
      if (currentPosition < 0) return
      val item = adapter.items[currentPosition]
      adapter.callback.onLikeChanged(item, isLiked, adapter.position, currentPosition)
      view.isChecked = isLiked
    }
  }
}
