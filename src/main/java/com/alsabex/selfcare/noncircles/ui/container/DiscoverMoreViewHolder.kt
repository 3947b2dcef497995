/*
 * Holds the views of one "discover more" list row. Each is found once by id when the holder is
 * created, so binding code can reuse the references instead of searching the layout again. The
 * details area is wrapped in its own EventDetailsViewHolder, and invite and like each expose both
 * a container view and the button inside it.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import app.addon.list.EventDetailsViewHolder

class DiscoverMoreViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * This is the same view passed to the superclass, so it is identical to itemView. It is kept
     * under a second name for the binding code.
     */
    val rootView: View

    val image: ImageView
    val details: EventDetailsViewHolder
    val inviteButtonContainer: View
    val inviteButton: ImageView
    val likeButtonContainer: View
    val likeButton: AppCompatCheckBox
    val contentDescription: TextView
    val actionDescription: TextView

    /**
     * All lookups search the row's root view, so each id has to be present in the inflated row
     * layout.
     */
    init {
        this.rootView = rootView

        image = rootView.findViewById(R.id.ncl_event_discovermore_layout_image)
        // The details sub-view is handed to EventDetailsViewHolder, which does its own lookups
        // inside that subtree.
        details = EventDetailsViewHolder(rootView.findViewById(R.id.ncl_event_discovermore_layout_details))
        inviteButtonContainer = rootView.findViewById(R.id.ncl_event_discovermore_layout_invite_button_container)
        inviteButton = rootView.findViewById(R.id.ncl_event_discovermore_layout_invite_button)
        likeButtonContainer = rootView.findViewById(R.id.ncl_event_discovermore_layout_like_button_container)
        likeButton = rootView.findViewById(R.id.ncl_event_discovermore_layout_like_button)
        contentDescription = rootView.findViewById(R.id.ncl_event_discovermore_layout_content_description)
        actionDescription = rootView.findViewById(R.id.ncl_event_discovermore_layout_action_description)
    }
}
