/*
 * Turns taps on discover event cards into analytics logs and then into calls on the landing
 * adapter's callback. The URL, invite and like handlers each build tracking data from the adapter
 * first and then forward the action, so the adapter's feed and section data must already be loaded
 * when a card is tapped.
 */
package com.alsabex.selfcare.discover.landing

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import discoverviews.DiscoverEventCallbackContract
import app.discover.EventCard
import analytics.EventTracker
import tracking.EventTrackingPayload

class DiscoverEventCallback(private val adapter: DiscoverLandingAdapter) : DiscoverEventCallbackContract {
    override fun onReset() {
    }

    override fun onUrlClick(url: String?, title: String?, sectionIndex: Int) {
        // A null url drops the click entirely, with no tracking, while a null title is passed on
        // as an empty string.
        if (url != null) {
            val title = title ?: ""
            // Tracking runs before the link callback, using a fresh HashMap copy of the adapter's
            // params.
            adapter.callback.trackParams(HashMap(adapter.buildTrackingParams(sectionIndex)))
            adapter.callback.onLinkClick(url, title)
        }
    }

    override fun onInviteClicked(item: DiscoverEventItem, sectionIndex: Int, itemIndex: Int) {
        val identifierType = ViewIdentifierType.uuid
        // The event id is read from the adapter's feed at sectionIndex and itemIndex, so both must
        // be in range or this throws before anything is logged or forwarded.
        val trackingPayload = EventTrackingPayload(adapter.feedItems[sectionIndex].events[itemIndex].id, identifierType.toString(), DiscoverLandingAdapter.buildSectionJson(adapter, sectionIndex))
        EventTracker.logEvent("510ee3ca-9891-434a-9d32-4c6a3fb83473", identifierType, null, UserAction.click, mutableListOf("7e90c885-0b64-44e2-8d29-521ae496889b"), trackingPayload)
        adapter.callback.onEventClick(item)
    }

    override fun onLikeChanged(item: DiscoverEventItem, isLiked: Boolean, positionIndex: Int, sectionIndex: Int) {
        val trackingPayload = EventTrackingPayload(adapter.feedItems[positionIndex].events[sectionIndex].id, if (isLiked) ViewIdentifierType.like.toString() else ViewIdentifierType.unlike.toString(), DiscoverLandingAdapter.buildSectionJson(adapter, positionIndex))
        EventTracker.logEvent("da755830-2171-488e-bed2-a58b2cbcbe7c", ViewIdentifierType.uuid, null, UserAction.click, mutableListOf("7e90c885-0b64-44e2-8d29-521ae496889b"), trackingPayload)
        // A null id, deep link or title becomes an empty string in the EventCard, while the image
        // URL, subtitle and liked flag pass through unchanged.
        adapter.callback.onLikeChanged(EventCard(item.id.orEmpty(), item.imageUrl, item.deepLink.orEmpty(), item.title.orEmpty(), item.subtitle, item.liked), isLiked)
    }
}
