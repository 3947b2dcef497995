/*
 * Holds the views of a small event card, each found once per row.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

/** A small event card: image, date and title. */
class SmallEventHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Each lookup is nullable, so binders must check every view before setting it.
     */
    val card: View? = rootView.findViewById(R.id.ncl_event_small_layout_card)
    val image: ImageView? = rootView.findViewById(R.id.ncl_event_small_layout_image)
    val date: TextView? = rootView.findViewById(R.id.ncl_event_small_layout_date)
    val title: TextView? = rootView.findViewById(R.id.ncl_event_small_layout_title)
}
