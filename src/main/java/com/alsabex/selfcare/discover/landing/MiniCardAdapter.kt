/*
 * Binds event items into small basic cards with a like button: each bind fills subtitle and title,
 * shows the like container, loads or clears the image, and wires a routed card click and a like
 * listener. The like listener keeps the holder rather than the item, so it looks the item up at
 * tap time. notifyDataChanged reports only whether the list is empty.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.alsabex.quilt.adapter.cadapters.ClickRouter
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.widget.TopCropImageView
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences
import discoverviews.DiscoverEventCallbackContract

internal class MiniCardAdapter(
  val callback: DiscoverEventCallbackContract,
  emptyStateListener: EmptyStateListener?
) : PositionAwareAdapter<NetflixChildViewHolder>() {

  val emptyStateListener: DiscoverLandingAdapter.LoadStateListener? = emptyStateListener
  override val items = ArrayList<DiscoverEventItem>()
  /**
   * Read by MiniCardCheckListener for the guest flag that forces likes to false.
   */
  val viewModel: Lazy<CredentialsPreferences> = KoinJavaComponent.inject(CredentialsPreferences::class.java)

  override fun notifyDataChanged() {
    emptyStateListener?.onLoadStateChanged(itemCount == 0)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // Every position returns this one value, so all cards share a single view type and recycle
    // pool.
    return NetflixChildViewHolder.Size.BASIC.hashCode()
  }

  override fun onBindViewHolder(
    holder: NetflixChildViewHolder,
    position: Int
  ) {
    holder.apply {
      val item: DiscoverEventItem = items[position]
      val image: TopCropImageView = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_image)
      val subtitle: TextView = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_subtitle)
      val checkboxContainer: FrameLayout = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_like_button_container)
      val checkBox: CheckBox = itemView.findViewById(R.id.ncl_group_item_mini_action_layout_like_button)
      val cardBottomText = itemView.findViewById<TextView>(R.id.ncl_group_item_mini_action_layout_card_bottom_text)

      subtitle.text = item.subtitle
      cardBottomText.text = item.title

      checkboxContainer.visibility = View.VISIBLE

      // The listener from the previous bind is still attached here; its isPressed check keeps this
      // change from being reported.
      checkBox.isChecked = item.isLiked
      // A null imageUrl skips the load and clears whatever image the recycled view already shows.
      item.imageUrl?.also {
        ImageLoader.with(image)
            .load(it)
            .into(image)
      } ?: ImageLoader.with(image).clear(image)

      itemView.setOnClickListener(ClickRouter(this@apply, 2, this@MiniCardAdapter))
      checkBox.setOnCheckedChangeListener(MiniCardCheckListener(this@MiniCardAdapter, this, position))
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): NetflixChildViewHolder {
    // viewType is not read; every holder is built at BASIC size.
    return NetflixChildViewHolder(parent, NetflixChildViewHolder.Size.BASIC)
  }
}
