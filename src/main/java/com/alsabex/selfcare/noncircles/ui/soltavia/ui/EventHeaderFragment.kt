/*
 * Gives event fragments a shared header binding. Subclasses pass the inflated header layout to
 * bindHeader, which finds the image, title, venue and back-button views and loads the event image
 * with Glide, showing ic_event_placeholder until it arrives. It then sets the title and venue text
 * and routes back-button taps through a ViewClickDispatcher with code 5. The lateinit view fields
 * are set only here, so reading them before bindHeader runs throws.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.data.map.ViewClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

abstract class EventHeaderFragment : BaseFragment() {
    private val HEADER_DEFAULT = 0
    lateinit var eventImage: ImageView
    lateinit var eventTitle: TextView
    lateinit var eventVenue: TextView
    lateinit var backButtonImage: ImageView

    fun bindHeader(imageUrl: String?, eventTitle: String?, eventVenue: String?, headerView: RelativeLayout) {
        eventImage = headerView.findViewById(R.id.eventImage)
        // The parameters share the field names, so `this.` is needed to reach the fields.
        this.eventTitle = headerView.findViewById(R.id.eventTitle)
        this.eventVenue = headerView.findViewById(R.id.eventVenue)
        backButtonImage = headerView.findViewById(R.id.backButtonImage)
        (Glide.with(eventImage) as GlideRequestManager)
                .load(imageUrl)
                .placeholder(R.drawable.ic_event_placeholder)
                .into(eventImage)
        // A null title or venue leaves the text view empty.
        this.eventTitle.text = eventTitle
        this.eventVenue.text = eventVenue
        backButtonImage.setOnClickListener(ViewClickDispatcher(5, this))
    }
}
