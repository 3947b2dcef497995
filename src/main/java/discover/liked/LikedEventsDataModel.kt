/*
 * Holds a header title and a mutable list of liked discover event items.
 */
package discover.liked

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

data class LikedEventsDataModel(
        val headerTitle: String,
        val likedEventsList: MutableList<DiscoverEventItem>
)
