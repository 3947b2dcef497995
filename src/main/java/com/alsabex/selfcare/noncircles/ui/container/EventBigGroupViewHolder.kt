/*
 * Caches the views of a large grouped event row for a RecyclerView adapter. The tag and image are
 * looked up on the row itself. The like count, friends text, title tag, title, subtitle and
 * details are looked up inside the details sub-layout, groupExtraLayout.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

class EventBigGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tagText: TextView = itemView.findViewById<TextView>(R.id.ncl_event_big_group_tag)

    val imageView: ImageView = itemView.findViewById<ImageView>(R.id.ncl_event_big_group_layoutimage)

    /**
     * This has to stay above the properties that search inside it. Initializers run in declaration
     * order, and an earlier one would call findViewById on a null reference.
     */
    val groupExtraLayout: View = itemView.findViewById<View>(R.id.ncl_event_big_group_layoutdetails)

    /**
     * Searching only inside groupExtraLayout limits these ids to the details subtree, so matching
     * ids elsewhere in the row are not picked up.
     */
    val likesContainer: View = groupExtraLayout.findViewById<View>(R.id.ncl_event_details_layout_likes_container)
    val likeCountText: TextView = groupExtraLayout.findViewById<TextView>(R.id.ncl_event_details_layout_likes_count)
    val likeFriendsText: TextView = groupExtraLayout.findViewById<TextView>(R.id.ncl_event_details_layout_likes_friends)

    val titleTagText: TextView = groupExtraLayout.findViewById<TextView>(R.id.ncl_event_details_layout_tag)
    val titleText: TextView = groupExtraLayout.findViewById<TextView>(R.id.ncl_event_details_layout_title)
    val subtitleText: TextView = groupExtraLayout.findViewById<TextView>(R.id.ncl_event_details_layout_subtitle)
    val detailsText: TextView = groupExtraLayout.findViewById<TextView>(R.id.ncl_event_details_layout_details)
}
