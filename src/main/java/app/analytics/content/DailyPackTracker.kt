/*
 * Implements ContentTracker by turning each daily pack interaction into an AnalyticsTracker
 * record. Six of the nine calls also pass a ClevertapUtils call its own human-readable keys. Every
 * click-type call goes through sendEvent, which resolves the string resource name, marks the
 * action as a click and sets the daily pack view as lineage. Only trackDailyPackViewed records a
 * view, with no lineage. The only state held is the Context used to resolve strings.
 */
package app.analytics.content

import analytics.AnalyticsTracker
import android.content.Context
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

class DailyPackTracker(private val context: Context) : ContentTracker {

    override fun trackDailyPackViewed() {
        // The daily pack view is the lineage that every other event in this class carries, so this
        // record passes null lineage and the viewLoaded action.
        AnalyticsTracker.trackView(
            context.getString(R.string.view_daily_pack),
            ViewIdentifierType.uuid,
            null,
            action = UserAction.viewLoaded,
            lineage = null
        )

        /** Fire clevertap events for discover Daily Pack view content */
        ClevertapUtils.f(Item.DiscoverDailyPack, Owner.Ecosystem, null)
    }

    override fun trackDailyPackClosed() {
        sendEvent(R.string.daily_pack_close, ViewIdentifierType.giveAways, null)
    }

    override fun trackDailyPackEvent(attributes: Map<String, Any?>?) {
        sendEvent(R.string.daily_pack_event_tile, ViewIdentifierType.event, attributes)
    }

    /**
     * legacyTags go to AnalyticsTracker unchanged, while the ClevertapUtils call gets no
     * attributes at all.
     */
    override fun trackDailyPackSeeAllEvents(legacyTags: Map<String, Any?>) {
        sendEvent(R.string.daily_pack_see_all_events, ViewIdentifierType.event, legacyTags)

        /** Fire clevertap events for discover daily pack events see all */
        ClevertapUtils.n(Item.DiscoverDailyPackClick, Owner.Ecosystem, null)
    }

    override fun trackGiveawayUnlocked(giveawayEvent: ContentTracker.GiveawayMeta) {
        // toMap sends id, section, position, category and date to AnalyticsTracker. Name and
        // category reach ClevertapUtils under the keys "Article Name" and "Article Category".
        sendEvent(R.string.daily_pack_unlocked, ViewIdentifierType.giveAways, giveawayEvent.toMap())

        /** Fire clevertap events for discover daily pack article open */
        ClevertapUtils.n(Item.DiscoverDailyPackOpen, Owner.Ecosystem, mapOf("Article Name" to giveawayEvent.name, "Article Category" to giveawayEvent.category))
    }

    override fun trackGiveawayUnlockRequested(giveawayEvent: ContentTracker.GiveawayMeta) {
        sendEvent(R.string.daily_pack_unlock_giveaway, ViewIdentifierType.giveAways, giveawayEvent.toMap())

        /** Fire clevertap events for discover daily pack article unlock */
        ClevertapUtils.n(Item.DiscoverDailyPackUnlock, Owner.Ecosystem, mapOf("Article Name" to giveawayEvent.name, "Article Category" to giveawayEvent.category))
    }

    override fun trackDailyPackSectionSeeAll(section: String) {
        // This uses the same string resource as trackDailyPackSeeAllEvents. In AnalyticsTracker
        // the two differ only in their attributes, here a single sectionName entry.
        sendEvent(R.string.daily_pack_see_all_events, ViewIdentifierType.event, mapOf("sectionName" to section))

        /** Fire clevertap events for discover daily pack see all */
        ClevertapUtils.n(Item.DiscoverDailyPackSeeAll, Owner.Ecosystem, mapOf("Section Name" to section))
    }

    override fun trackGiveawayLinkClicked() {
        sendEvent(R.string.daily_pack_giveaway_link, ViewIdentifierType.giveAways, null)

        /** Fire clevertap events for discover daily pack learn more about giveaway */
        ClevertapUtils.n(Item.DiscoverDailyPackGiveaway, Owner.Ecosystem, null)
    }

    /**
     * This is the only call here that uses the movies identifier type, and it makes no
     * ClevertapUtils call.
     */
    override fun trackMoviesSectionSeeAll(section: String) {
        sendEvent(R.string.daily_pack_see_all_movies, ViewIdentifierType.movies, mapOf("sectionName" to section))
    }

    /**
     * attributes is typed Any?, so it accepts both null and any map. Each event gets the click
     * action and a one-element lineage list holding the resolved daily pack view string.
     */
    private fun sendEvent(sectionNameId: Int, type: ViewIdentifierType, attributes: Any?) {
        AnalyticsTracker.trackEvent(
            context.getString(sectionNameId),
            type,
            null,
            action = UserAction.click,
            lineage = listOf(context.getString(R.string.view_daily_pack)),
            attributes = attributes
        )
    }
}
