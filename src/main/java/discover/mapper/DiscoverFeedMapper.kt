/*
 * Converts a network response wrapping a discover feed into the DiscoverFeedEvents the screen
 * consumes, and is an RxJava Function so it can be passed straight to a map step. apply walks the
 * components in response order, building for each a query filter map, optional header metadata and
 * a list of event items, then resolves its component type. A FEATURED component becomes the single
 * featured entry and every other component is appended to rest; page and totalPages default to 1.
 */
package discover.mapper

import app.discover.model.DiscoverFeedModel
import app.discover.model.DiscoverFeedModel.Item
import app.discover.model.DiscoverFeedModel.Component
import io.reactivex.functions.Function
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedEvents
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import com.alsabex.selfcare.discover.data.DiscoverFeedItemMetadata
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.repo.network.BaseResponse
import com.alsabex.selfcare.util.UsageFormatter
import java.util.Locale

class DiscoverFeedMapper : Function<BaseResponse<DiscoverFeedModel>, DiscoverFeedEvents> {
    override fun apply(data: BaseResponse<DiscoverFeedModel>): DiscoverFeedEvents {
        val feedModel = data.result
        // Only a present but empty component list throws; a null result or null component list
        // makes this comparison false, so the call returns page 1 of 1 with no featured item and
        // no components.
        if (feedModel?.components?.size == 0) {
            throw Exception()
        }
        val page = feedModel?.page ?: 1
        val totalPages = feedModel?.totalPages ?: 1
        var featured: DiscoverFeedItem? = null
        val rest = mutableListOf<DiscoverFeedItem>()
        val components: List<Component> = feedModel?.components ?: emptyList<Component>()
        for (component in components) {
            val queryFilter = mutableMapOf<String, String>()
            var filterDate = 0
            // Entries with a null key or a null or empty value list are skipped; each kept key
            // maps to its values joined by commas, so ["a", "b"] becomes "a,b", and a repeated key
            // keeps its last entry.
            component.queryFilter?.forEach { filter ->
                val key = filter.key ?: return@forEach
                val values = filter.values
                if (!values.isNullOrEmpty()) {
                    queryFilter[key] = values.joinToString(",")
                    if (key == "date") {
                        // Only the first date value is parsed, so ["20", "x"] gives 20, while a
                        // non-numeric first value leaves filterDate at 0.
                        filterDate = values.firstOrNull()?.toIntOrNull() ?: 0
                    }
                }
            }
            // Stays null when the component has no metadata; otherwise the action button is shown
            // unless the response explicitly sets displayActionButton to false.
            val metadata = component.componentMetadata?.let {
                DiscoverFeedItemMetadata(
                    title = it.title,
                    subtitle = it.subTitle,
                    backgroundImage = it.backgroundImage,
                    iconImage = it.iconImage,
                    buttonTitle = it.buttonTitle,
                    creatorName = it.creatorName,
                    description = it.description,
                    displayActionButton = it.displayActionButton ?: true
                )
            }
            val list = mutableListOf<DiscoverEventItem>()
            // Missing text fields fall back to the same fixed string, counts to 0 and flags to
            // false; only useCta is left nullable.
            for (item in component.list ?: emptyList<Item>()) {
                val itemMeta = item.metadata
                list.add(
                    DiscoverEventItem(
                        id = item.id,
                        type = item.type,
                        image = item.image,
                        deeplink = item.deeplink ?: "ABCD",
                        cta = itemMeta?.title ?: "ABCD",
                        category = itemMeta?.category ?: "ABCD",
                        date = itemMeta?.date ?: "ABCD",
                        time = itemMeta?.time?.display ?: "ABCD",
                        location = itemMeta?.location ?: "ABCD",
                        likes = itemMeta?.likes ?: 0,
                        isLiked = itemMeta?.isLiked ?: false,
                        deeplinkEvent = itemMeta?.eventDescription?.eventDeeplink ?: "ABCD",
                        distance = itemMeta?.distance ?: "ABCD",
                        description = itemMeta?.eventDescription?.eventContent ?: "ABCD",
                        ampliPrice = itemMeta?.purchasePrice?.price?.let {
                            // A price of zero or below yields null here, so it ends up with the
                            // same fixed string as a missing price; only positive values are
                            // formatted.
                            if (it.value > 0) {
                                UsageFormatter.formatSignedPrice(
                                    PriceModel(it.prefix, it.postfix, it.value),
                                    false
                                )
                            } else {
                                null
                            }
                        } ?: "ABCD",
                        useCta = itemMeta?.purchasePrice?.buttonTitle,
                        canCheckIn = itemMeta?.canCheckIn ?: false,
                        isCheckedIn = itemMeta?.hasCheckedIn ?: false,
                    )
                )
            }
            // Empty or unknown type names map to NONE
            val typeName = component.type
            // Matching uses English upper-casing, so "featured" resolves to FEATURED, and checking
            // the names first keeps valueOf from throwing on an unknown name.
            val componentType = if (!typeName.isNullOrEmpty() &&
                ComponentType.values().any { it.name == typeName.uppercase(Locale.ENGLISH) }
            ) {
                ComponentType.valueOf(typeName.uppercase(Locale.ENGLISH))
            } else {
                ComponentType.NONE
            }
            val item = DiscoverFeedItem(
                componentType,
                queryFilter,
                filterDate,
                metadata,
                list
            )
            // When several components are FEATURED, each overwrites the previous one, so only the
            // last is kept and none of them is added to rest.
            when (componentType) {
                ComponentType.FEATURED -> {
                    featured = item
                }
                else -> {
                    rest.add(item)
                }
            }
        }
        return DiscoverFeedEvents(page, totalPages, featured, rest)
    }
}
