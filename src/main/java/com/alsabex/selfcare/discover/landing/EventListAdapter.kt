/*
 * Shows a list of event cards, each with an image, a subtitle, HTML bottom text and a like
 * checkbox. Each bind attaches a click listener and a like listener to its card. The like listener
 * edits items and calls back into this adapter. notifyDataChanged then tells the optional listener
 * whether the list is now empty. updateEvents, inherited from the base class, replaces the items
 * and triggers the same report.
 */
package com.alsabex.selfcare.discover.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import netflix.DiscoverCallback
import com.bumptech.glide.request.RequestOptions
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.toHtmlSpanned
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R

/**
 * An adapter for a list of event cards; an event that gets unliked is removed from the list.
 */
class EventListAdapter(
    val callback: DiscoverCallback,
    listener: EventListStateListener?
) : PositionAwareAdapter<EventListAdapter.EventViewHolder>() {
  /**
   * Optional; when it is null, load-state changes are not reported.
   */
  private val listener: DiscoverLandingAdapter.LoadStateListener? = listener
  override var items: MutableList<DiscoverEventItem> = mutableListOf()

  override fun getItemCount() = items.size

  /**
   * Every row uses one view type, the layout's resource id, because an Int's hashCode is its own
   * value.
   */
  override fun getItemViewType(position: Int) = R.layout.ncl_group_item_mini_action_row.hashCode()

  override fun prepareRefresh() {
    //Do Nothing, overriding as part of interface
  }

  override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
    val item = items[position]
    // The placeholder shows while the image is loading.
    val requestOptions = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
    val imageRequests = ImageLoader.with(holder.imageView)
    imageRequests.applyDefaultRequestOptions(requestOptions)
    imageRequests.load(item.imageUrl).into(holder.imageView)
    // A new listener is made on each bind, so it always refers to the item currently bound to this
    // row.
    holder.cardView.setOnClickListener(EventCardClickListener2(position, this, item))
    holder.subtitleView.text = item.subtitle
    holder.bottomTextView.text = item.bottomText.toHtmlSpanned()
    holder.likeButton.run {
      // Clear the listener first to avoid triggerring firing event when the state
      //will be modify on binding view holder
      setOnCheckedChangeListener(null)
      isChecked = item.isLiked
      // The like listener keeps the bind-time position. An unlike calls notifyDataSetChanged,
      // which rebinds every row with a fresh position.
      setOnCheckedChangeListener(
          LikeCheckedChangeListener(
              position,
              this@EventListAdapter,
              item
          )
      )
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ) = EventViewHolder(
      LayoutInflater.from(parent.context).inflate(
          R.layout.ncl_group_item_mini_action_row,
          parent,
          false
      )
  )

  override fun notifyDataChanged() {
    // True when no items are left, for example after the last liked event is unliked.
    listener?.onLoadStateChanged(itemCount == 0)
  }

  class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cardView: View = view.findViewById(
        R.id.ncl_group_item_mini_action_layout_cardview
    )
    val imageView: ImageView = view.findViewById(
        R.id.ncl_group_item_mini_action_layout_image
    )
    val subtitleView: TextView = view.findViewById(
        R.id.ncl_group_item_mini_action_layout_subtitle
    )
    val likeButton: AppCompatCheckBox = view.findViewById(
        R.id.ncl_group_item_mini_action_layout_like_button
    )
    val bottomTextView: TextView = view.findViewById(
        R.id.ncl_group_item_mini_action_layout_card_bottom_text
    )
  }

}
