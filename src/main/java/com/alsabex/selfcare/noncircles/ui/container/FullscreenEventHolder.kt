/*
 * Holds the views of a full-width event card, found once per row so that rebinding reuses them.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addon.list.EventDetailsViewHolder
import com.kddi.kdla.jp.R

/** A full-width event card: image, like, details, description, date, time, place and price. */
class FullscreenEventHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val image: ImageView? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_image)
    /**
     * This is a CompoundButton, so the card's liked state is the button's checked state.
     */
    val likeButton: CompoundButton? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_like_button)
    /**
     * The details sub-view is wrapped in EventDetailsViewHolder once, when this holder is built. A
     * layout without that id fails here rather than giving null.
     */
    val details = EventDetailsViewHolder(rootView.findViewById(R.id.ncl_event_fullscreen_layout_details))
    val description: TextView? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_description)
    /**
     * The date and time are separate views, so each can be set or left empty on its own.
     */
    val dateText: TextView? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_date)
    val timeText: TextView? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_time)
    val locationContainer: View? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_location_container)
    val locationText: TextView? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_location)
    val priceText: TextView? = rootView.findViewById(R.id.ncl_event_fullscreen_layout_price)
}
