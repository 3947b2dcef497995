/*
 * Sends one fixed analytics event each time the user starts dragging the attached list, without
 * checking what is visible.
 */
package com.alsabex.selfcare.discover.dailypack

import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsManager

class NowShowingScrollListener: RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the start of a drag sends the event, not the settling or fling after it.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AnalyticsManager.DEFAULT.eventTracker.trackEvent(
                    "scrollMovie", "Movie",
                    "scrollMovie",
                    "Scroll from now showing", 0
            )
        }
    }
}
