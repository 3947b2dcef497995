package discoverviews

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

/** What a row of discover events hands back to its screen. */
interface DiscoverEventCallbackContract {
    fun onReset()
    fun onUrlClick(url: String?, title: String?, sectionIndex: Int)
    fun onInviteClicked(item: DiscoverEventItem, sectionIndex: Int, itemIndex: Int)
    fun onLikeChanged(item: DiscoverEventItem, isLiked: Boolean, positionIndex: Int, sectionIndex: Int)
}
