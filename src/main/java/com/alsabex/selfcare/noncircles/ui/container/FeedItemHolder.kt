/*
 * Holds the views of a feed row that shows a group: a card with a title, subtitle, large subtitle
 * and divider, above a nested list of the group's items.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

/** A feed row that holds a group: its header, and a nested list of the group's events. */
class FeedItemHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * These lookups are nullable, so a layout without one of these ids gives null instead of
     * failing, and binders must check each one.
     */
    val cardView: CardView? = rootView.findViewById(R.id.ncl_feed_item_layout_card)
    val cardContainer: View? = rootView.findViewById(R.id.ncl_feed_item_layout_card_container)
    val titleView: TextView? = rootView.findViewById(R.id.ncl_feed_item_layout_title)
    val subtitleView: TextView? = rootView.findViewById(R.id.ncl_feed_item_layout_subtitle)
    val bigSubtitleView: TextView? = rootView.findViewById(R.id.ncl_feed_item_layout_big_subtitle)
    val dividerView: View? = rootView.findViewById(R.id.ncl_feed_item_layout_divider)
    /**
     * This is declared non-null, so a layout without this list throws as soon as the holder is
     * built.
     */
    val recyclerView: RecyclerView = rootView.findViewById(R.id.ncl_feed_item_layout_list)
}
