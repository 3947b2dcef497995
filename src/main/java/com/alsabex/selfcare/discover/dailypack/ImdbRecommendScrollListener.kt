/*
 * A scroll listener sends one analytics event each time the user starts dragging the movie list.
 * It sends the event only when the adapter entry at the first visible position is a
 * ModelMovieDiscover.Component.Item.
 */
package com.alsabex.selfcare.discover.dailypack

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.movies.MovieDiscoverAdapter
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import app.analytics2.AnalyticsManager

class ImdbRecommendScrollListener(
        val movieAdapter: MovieDiscoverAdapter
): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the start of a drag counts, so the settling or fling that follows does not send a
        // second event.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The cast assumes the list uses a LinearLayoutManager, and any other layout manager
            // throws here.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            // getOrNull turns an out-of-range position into null, so no event is sent. A component
            // of any other type also gives null.
            val firstVisibleItem = movieAdapter.items.getOrNull(firstVisiblePosition) as? ModelMovieDiscover.Component.Item
            if (firstVisibleItem != null) {
                // The event carries fixed strings and a value of 0; nothing from the item itself
                // is sent.
                AnalyticsManager.DEFAULT.eventTracker.trackEvent(
                        "scrollMovie", "Movie",
                        "scrollMovie",
                        "Scroll from IMDB Recommend", 0
                )
            }
        }
    }
}
