/*
 * Binds event items into horizontal cards: each bind fills the card's views, loads the image with
 * a placeholder, and attaches click and like listeners that carry the item and its bind-time
 * position. Attaching to a vertical LinearLayoutManager switches the adapter to full-width cards
 * for holders created afterwards. notifyDataChanged only tells the empty-state listener whether
 * the list is now empty.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.SpannableTextFactory
import app.user.CredentialsPreferences
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent
import discoverviews.DiscoverEventCallbackContract

class HorizontalEventAdapter(
  val callback: DiscoverEventCallbackContract,
  val emptyStateListener: DiscoverLandingAdapter.LoadStateListener?
) : PositionAwareAdapter<NetflixChildViewHolder>() {

  override val items = ArrayList<DiscoverEventItem>()
  /** The row's layout as its screen sets it (0: the all-events list). */
  var layoutType = 0
  /**
   * Resolved lazily through Koin; EventSaveCheckListener reads its isGuest flag to force guest
   * likes to false.
   */
  val viewModel: Lazy<CredentialsPreferences> = KoinJavaComponent.inject(CredentialsPreferences::class.java)
  var isFullWidth: Boolean = false

  override fun notifyDataChanged() {
    emptyStateListener?.onLoadStateChanged(itemCount == 0)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    // isFullWidth is only ever set to true, so once the adapter is attached to a vertical list it
    // stays full width, even if it is later attached to a horizontal one.
    if (layoutManager != null && layoutManager.orientation == LinearLayoutManager.VERTICAL) {
      isFullWidth = true
    }
  }

  override fun onBindViewHolder(
    holder: NetflixChildViewHolder,
    position: Int
  ) {
    holder.apply {
      val item: DiscoverEventItem = items[position]
      val title: TextView = itemView.findViewById(R.id.tv_title)
      val date: TextView = itemView.findViewById(R.id.tv_subtitle)
      val image: ImageView = itemView.findViewById(R.id.event_image)
      val checkbox: AppCompatCheckBox = itemView.findViewById(R.id.cb_save)
      val btnBuy: Button = itemView.findViewById(R.id.btn_buy_now)

      Glide.with(image)
          .load(item.imageUrl)
          .placeholder(R.drawable.ic_event_placeholder)
          .into(image)

      // Titles are parsed as HTML, so markup in a title is rendered rather than shown literally.
      title.text = SpannableTextFactory.htmlToSpanned(item.title)
      date.text = item.subtitle
      // The previous bind's listener is still attached while this is set; its isPressed check
      // keeps the change from being reported.
      checkbox.isChecked = item.isLiked

      btnBuy.visibility = View.GONE
      itemView.setOnClickListener(ItemClickListener(this@HorizontalEventAdapter, item, position))

      checkbox.setOnCheckedChangeListener(EventSaveCheckListener(this@HorizontalEventAdapter, item, position))
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): NetflixChildViewHolder {
    return NetflixChildViewHolder(parent, NetflixChildViewHolder.Size.HORIZONTAL).apply {
      if (isFullWidth) {
        // Only the width is replaced; the other layout params from the holder's own layout are
        // kept.
        itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
      }
    }
  }
}
