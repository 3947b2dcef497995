/*
 * Converts screen models into discover event items, one item per model that has metadata, in input
 * order. Each model is cast to DataScreenEventModel, so a model of another type throws
 * ClassCastException and ends the mapping. Missing text fields get one shared placeholder string,
 * while likes, liked state and check-in flags pass through unchanged.
 */
package app.discover2

import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.UsageFormatter

object DiscoverEventMapper {
    @JvmStatic
    fun toDiscoverEventItems(events: List<DataScreenModel>): ArrayList<DiscoverEventItem> {
        val eventItems = ArrayList<DiscoverEventItem>()
        for (dataModel in events) {
            val event = dataModel as DataScreenEventModel
            // Models without metadata are skipped, so the result can be shorter than the input.
            val metaData = event.mDataScreenMetaDataModel ?: continue
            val title = metaData.title ?: "ABCD"
            val category = metaData.category ?: "ABCD"
            val date = metaData.dateString ?: "ABCD"
            val time = metaData.time?.display ?: "ABCD"
            val location = metaData.location ?: "ABCD"
            val likes = metaData.likes
            val isLiked = metaData.isLiked
            val descriptionData = metaData.mDataScreenMetaDataDescriptionModel
            val descriptionDeeplink = descriptionData?.deeplink ?: "ABCD"
            val description = descriptionData?.content ?: "ABCD"
            val purchaseModel = metaData.mDataScreenMetaDataPurchaseModel
            // With no purchase data, no price, or a price of zero or less, the placeholder is
            // shown; for example, 0.0 gives the placeholder rather than a formatted price.
            val displayPrice = purchaseModel?.price?.let { price ->
                if (price.getValue() > 0.0) UsageFormatter.formatSignedPrice(price, false) else "ABCD"
            } ?: "ABCD"

            // The arguments are positional and must follow the DiscoverEventItem constructor
            // order; the item type is always "event".
            eventItems.add(
                DiscoverEventItem(
                    event.id,
                    "event",
                    category,
                    event.imageBackground,
                    event.mDeeplink ?: "ABCD",
                    title,
                    date,
                    time,
                    location,
                    likes,
                    isLiked,
                    descriptionDeeplink,
                    "ABCD",
                    description,
                    displayPrice,
                    metaData.canCheckIn,
                    metaData.hasCheckedIn,
                    null
                )
            )
        }
        return eventItems
    }
}
