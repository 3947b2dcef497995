/*
 * Handles like toggles from the liked feed by passing the event, marked per shouldMark, to the
 * fragment's view model; unlike EventLikeListener, it tracks no analytics.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.selfcare.noncircles.ui.container.FeedContainer
import events.mark

class LikedEventListener(private val fragment: NCLEventLikedFragment): FeedContainer.EventActionListener {
    override fun onEventAction(item: DataScreenEventModel, shouldMark: Boolean) {
        fragment.run {
            viewModel.toggleLikedEvent(item.mark(shouldMark), shouldMark)
        }
    }
}
