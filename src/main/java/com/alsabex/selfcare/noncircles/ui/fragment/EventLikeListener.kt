/*
 * Handles like and unlike taps on discover feed events. It first tracks a click with one property
 * that maps the event's id to the like or unlike identifier, chosen by shouldMark. It then passes
 * the event, marked per shouldMark, to the fragment's view model to toggle its liked state.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import analytics.AnalyticsTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.container.FeedContainer
import events.mark

class EventLikeListener(private val fragment: NCLEventDiscoverFragment): FeedContainer.EventActionListener {
    override fun onEventAction(item: DataScreenEventModel, shouldMark: Boolean) {
        fragment.run {
            AnalyticsTracker.trackWithProperties("da755830-2171-488e-bed2-a58b2cbcbe7c", ViewIdentifierType.uuid, null, UserAction.click, arrayListOf("1a141feb-27d0-4cbe-a531-1194ba7bad5b"),
                hashMapOf(if (shouldMark) Pair(item.id, ViewIdentifierType.like.toString()) else
                    Pair(item.id, ViewIdentifierType.unlike.toString())))
            viewModel.toggleLikedEvent(item.mark(shouldMark), shouldMark)
        }
    }
}
