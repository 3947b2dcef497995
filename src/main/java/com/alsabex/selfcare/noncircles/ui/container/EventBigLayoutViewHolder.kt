/*
 * Caches the views of a large event card row: image, tag, invite button, like checkbox and the
 * details area. All of them are looked up once from the row's root view when the holder is
 * created. The details area is wrapped in EventDetailsViewHolder, which handles its own child
 * views.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import app.addon.list.EventDetailsViewHolder

class EventBigLayoutViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * This is the same view passed to the superclass, so it is identical to itemView.
     */
    val rootView: View

    val image: ImageView
    val tag: TextView
    val details: EventDetailsViewHolder
    val inviteButton: ImageButton
    val likeButton: AppCompatCheckBox

    init {
        this.rootView = rootView

        // The card is looked up here, but the image and the other views are searched from
        // rootView, not from inside the card.
        val cardView: CardView = rootView.findViewById<CardView>(R.id.ncl_event_big_layout_cardview)

        image = rootView.findViewById(R.id.ncl_event_big_layout_image)
        tag = rootView.findViewById(R.id.ncl_event_big_layout_tag)
        // The details sub-view gets its own holder, so its child ids are resolved inside that
        // subtree.
        details = EventDetailsViewHolder(rootView.findViewById(R.id.ncl_event_big_layout_details))
        inviteButton = rootView.findViewById(R.id.ncl_event_big_layout_invite_button)
        likeButton = rootView.findViewById(R.id.ncl_event_big_layout_like_button_big)
    }
}
