package com.alsabex.selfcare.discover.landing

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

import kotlin.UninitializedPropertyAccessException

/**
 * Adapter for a list shown on the NCL Discover Landing Fragment. Its position in the parent list
 * must be set before it is read.
 */
abstract class PositionAwareAdapter<VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>(), DataRefreshListener {

  /**
   * -1 marks an unset position. Reading it before a real value is assigned throws, so the adapter
   * cannot report -1 to callbacks.
   */
  var position = -1
    get() = if (field == -1) throw UninitializedPropertyAccessException("Please set position for adapter") else field

  /** The events the list shows. */
  abstract val items: MutableList<DiscoverEventItem>

  /** Replaces the events and redraws the list; notifyDataChanged then reports whether it is empty. */
  fun updateEvents(events: List<DiscoverEventItem>) {
    prepareRefresh()
    items.clear()
    items.addAll(events)
    notifyDataSetChanged()
    notifyDataChanged()
  }
}
