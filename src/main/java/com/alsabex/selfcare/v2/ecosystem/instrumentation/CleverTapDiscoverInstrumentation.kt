/*
 * Reports user actions on the Discover screens to two sinks: AnalyticsTracker, which gets string
 * resource ids as event keys, and ClevertapUtils, which always gets Owner.Ecosystem as the owner.
 * Each method makes one or two independent calls and keeps no state. analyticsScope and
 * analyticsOwner are stored but not read by these methods. Some methods report to one sink only:
 * trackSeeAllClick and trackHeroClick go only to the tracker, and trackCheckoutEvent goes only to
 * CleverTap. Ids and the source page usually go to the tracker, while names and categories go to
 * CleverTap.
 */
package com.alsabex.selfcare.v2.ecosystem.instrumentation

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Event
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Keys
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import tracking.AnalyticsOwner
import tracking.AnalyticsViewScope

/**
 * DiscoverInstrumentation that sends events to the view tracker and to CleverTap,
 * with Ecosystem as the CleverTap owner.
 */
class CleverTapDiscoverInstrumentation(
        override val analyticsScope: AnalyticsViewScope,
        override val analyticsOwner: AnalyticsOwner
) : DiscoverInstrumentation {
    override fun trackSectionScroll(
            sectionName: String?,
            params: Map<String, String>?,
    ) {
        // The caller's params reach only the tracker. The CleverTap event carries just the section
        // name and the owner.
        AnalyticsTracker.trackScreenEvent(
                R.string.view_discover_events,
                R.string.scroll_discover_events,
                userAction = UserAction.scroll,
                identifierType = ViewIdentifierType.uuid,
                params = params
        )

        // Here the owner is added as one entry of the property map through toProperty, which
        // yields a key-value pair. The click and view methods instead pass Owner.Ecosystem as its
        // own argument.
        ClevertapUtils.pushEvent(
                Event.Scroll,
                mutableMapOf(
                        Keys.SectionName.key(ClevertapUtils.context) to sectionName,
                        Owner.Ecosystem.toProperty(ClevertapUtils.context)
                )
        )
    }

    override fun trackArticleClick(
            articleName: String?,
            articleType: String?
    ) {
        AnalyticsTracker.trackScreenEvent(
                R.string.view_dashboard_ncl,
                R.string.click_event_article,
                userAction = UserAction.click,
                identifierType = ViewIdentifierType.uuid
        )
        // Name and category go to CleverTap as given, including null. The tracker call above
        // receives neither.
        ClevertapUtils.trackItemClick(
                Item.DiscoverArticleClick,
                Owner.Ecosystem,
                mapOf(
                        "Article Name" to articleName,
                        "Article Category" to articleType
                )
        )
    }

    /**
     * A sectionName of 0 sends no parent ids, and any other value becomes a single parent id. A
     * null categoryName is sent as an empty title. For example, (0, null) gives parentIds null and
     * title "", while (5, "Music") gives [5] and "Music".
     */
    override fun trackSeeAllClick(sectionName: Int, categoryName: String?) {
        AnalyticsTracker.trackEvent(
                R.string.click_see_all,
                userAction = UserAction.click,
                identifierType = ViewIdentifierType.uuid,
                parentIds = if (sectionName == 0) null else listOf(sectionName),
                params = mapOf("title" to (categoryName ?: ""))
        )
    }

    override fun trackCheckoutEvent(
            eventId: String?,
            eventName: String?
    ) {
        // The event name comes from a string resource, and the values go under upper-case keys,
        // unlike the "Article Name" keys used elsewhere. The tracker is not called.
        ClevertapUtils.pushEventRes(
                R.string.ct_events_checkout,
                mapOf(
                        "EVENT_TITLE" to eventName,
                        "EVENT_ID" to eventId
                )
        )
    }

    override fun trackArticleAction(
            actionType: DiscoverInstrumentation.ArticleAction,
            eventId: String?,
            eventName: String?,
            eventType: String?,
            page: String?
    ) {
        // actionType supplies both event keys: uuid for the tracker and event for CleverTap. For
        // example, Share sends R.string.event_share here and Item.DiscoverArticleShare below. The
        // parent id is always the article view.
        AnalyticsTracker.trackEvent(
                actionType.uuid,
                userAction = UserAction.click,
                identifierType = ViewIdentifierType.uuid,
                parentIds = listOf(R.string.view_event_article),
                params = mapOf(
                        "identifierId" to eventId,
                        "identifierType" to ViewIdentifierType.event.name,
                        "source" to page
                )
        )
        ClevertapUtils.trackItemClick(
                actionType.event,
                Owner.Ecosystem,
                mapOf(
                        "Article Name" to eventName,
                        "Article Category" to eventType
                )
        )
    }

    /**
     * Track event like/unlike actions.
     *
     * @param eventId The event ID
     * @param title The event name
     * @param eventType The event type/category
     * @param isLiked true for like, false for unlike
     * @param page The source of the action
     */
    override fun trackEventLike(
            eventId: String,
            title: String,
            eventType: String?,
            isLiked: Boolean,
            page: String?
    ) {
        // The event id goes under "identifierId" and the action under "identifierType". For example,
        // isLiked true gives "identifierType" to "like"; false gives "identifierType" to "unlike".
        AnalyticsTracker.trackEvent(
                R.string.event_like,
                userAction = UserAction.click,
                identifierType = ViewIdentifierType.uuid,
                parentIds = listOf(R.string.view_event_article),
                params = mapOf(
                        "identifierId" to eventId,
                        "identifierType" to if (isLiked) ViewIdentifierType.like.name else ViewIdentifierType.unlike.name,
                        "source" to page
                )
        )
        // The CleverTap item is the same for like and unlike, so CleverTap cannot tell them apart.
        // Only the tracker call above records which action it was.
        ClevertapUtils.trackItemClick(
                Item.DiscoverArticleLike,
                Owner.Ecosystem,
                mapOf("Article Name" to title, "Article Category" to eventType)
        )
    }

    override fun trackExploreClick(exploreId: Int, what: String) {
        // An exploreId of 0 means no parent ids. The title gets an "explore-" prefix: what =
        // "music" sends "explore-music" here, but plain "music" to CleverTap below.
        AnalyticsTracker.trackEvent(
                R.string.click_explore,
                userAction = UserAction.click,
                identifierType = ViewIdentifierType.uuid,
                parentIds = if (exploreId == 0) null else listOf(exploreId),
                params = mapOf("title" to "explore-$what")
        )
        ClevertapUtils.trackItemClick(
                Item.DiscoverExplore,
                Owner.Ecosystem,
                mapOf("Event Name" to what)
        )
    }

    override fun trackSearchHomeClick() {
        AnalyticsTracker.trackScreenEvent(
                R.string.view_discover_events,
                R.string.click_discover_home_search,
                userAction = UserAction.click,
                identifierType = ViewIdentifierType.uuid
        )
        // A click with no properties, passed as null rather than an empty map.
        ClevertapUtils.trackItemClick(
                Item.DiscoverSearchHome,
                Owner.Ecosystem,
                null
        )
    }

    override fun trackHeroClick(position: Int, id: String, identifierType: ViewIdentifierType) {
        // This is the only method that passes the caller's identifierType instead of the fixed
        // uuid. As with the other ints, position 0 sends no parent ids. The source is always
        // "play_button".
        AnalyticsTracker.trackEvent(
                R.string.click_hero,
                userAction = UserAction.click,
                identifierType = identifierType,
                parentIds = if (position == 0) null else listOf(position),
                params = mapOf("source" to "play_button", "id" to id)
        )
    }

    override fun trackArticleView(id: String, articleName: String?, articleType: String?) {
        // The article id goes only to the tracker, tagged with the event identifier type. The name
        // and category go only to CleverTap below.
        AnalyticsTracker.trackEvent(
                R.string.view_event_article,
                userAction = UserAction.viewLoaded,
                identifierType = ViewIdentifierType.uuid,
                params = mapOf(
                        "identifierId" to id,
                        "identifierType" to ViewIdentifierType.event.name
                )
        )
        ClevertapUtils.trackItemView(
                Item.DiscoverArticle,
                Owner.Ecosystem,
                mutableMapOf(
                        "Article Name" to articleName,
                        "Article Category" to articleType
                )
        )
    }

    override fun trackSavedEventsView() {
        // A plain view event with no params. The CleverTap view below also carries no properties.
        AnalyticsTracker.trackEvent(
                R.string.view_discover_events_saved,
                userAction = UserAction.viewLoaded,
                identifierType = ViewIdentifierType.uuid
        )
        ClevertapUtils.trackItemView(
                Item.DiscoverEventsSaved,
                Owner.Ecosystem,
                null
        )
    }
}
