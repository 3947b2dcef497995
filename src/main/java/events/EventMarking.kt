package events

import app.discover.EventCard
import com.alsabex.api.model.account.DataScreenEventModel

/** Marks a feed event liked or not, and gives the card the liked-events list keeps for it. */
fun DataScreenEventModel.mark(liked: Boolean): EventCard {
    val meta = mDataScreenMetaDataModel
    meta?.isLiked = liked
    return EventCard(id.orEmpty(), imageBackground, mDeeplink.orEmpty(), meta?.title.orEmpty(), meta?.dateString, liked)
}
