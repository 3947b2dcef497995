package com.alsabex.selfcare.discover.landing

import android.view.View
import com.alsabex.selfcare.noncircles.ui.container.DataScreenBinder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import toast.ToastHelper
import tracking.ClickTracker

internal class EventCardClickListener(
    val holder: DiscoverMiniEventAdapter.MiniEventViewHolder,
    val eventCardModel: DiscoverEventItem,
    val shareUrl: String?,
    val adapter: DiscoverMiniEventAdapter,
    val position: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    ClickTracker.trackClick(view)
    // The share sheet opens first, then onInviteClicked receives the item, the adapter's position
    // and the bind-time position. Both happen on every click.
    DataScreenBinder.shareInvite(
        holder.itemView.context, eventCardModel.title, eventCardModel.subtitle, shareUrl,
        ToastHelper.createUri(holder.itemView.context, holder.itemView))
    adapter.callback.onInviteClicked(eventCardModel, adapter.position, position)
  }
}
