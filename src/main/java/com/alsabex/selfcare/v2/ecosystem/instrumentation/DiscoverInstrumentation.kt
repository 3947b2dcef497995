package com.alsabex.selfcare.v2.ecosystem.instrumentation

import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.Item
import com.kddi.kdla.jp.R
import tracking.AnalyticsOwner
import tracking.AnalyticsViewScope

/**
 * Instrumentation interface for Discover module analytics.
 */
interface DiscoverInstrumentation {

    /** Track scroll events for a discover section. */
    fun trackSectionScroll(sectionName: String?, params: Map<String, String>?)

    /** Track hero clicks. */
    fun trackHeroClick(position: Int, id: String, identifierType: ViewIdentifierType)

    /** Track search home button click. */
    fun trackSearchHomeClick()

    /** Track article clicks. */
    fun trackArticleClick(articleName: String?, articleType: String?)

    /** Track "See All" button clicks. */
    fun trackSeeAllClick(sectionName: Int, categoryName: String?)

    /** Track explore clicks. */
    fun trackExploreClick(exploreId: Int, what: String)

    /** Track article view events. */
    fun trackArticleView(id: String, articleName: String?, articleType: String?)

    /** Track saved events page view. */
    fun trackSavedEventsView()

    /** Track event action clicks (remind, share, purchase). */
    fun trackArticleAction(
        actionType: ArticleAction,
        eventId: String?,
        eventName: String?,
        eventType: String?,
        page: String?
    )

    /** Actions that can be performed on articles. */
    enum class ArticleAction(val uuid: Int, val event: Item) {
        // Each action pairs a string resource, sent to the view tracker as the event id, with the
        // CleverTap item pushed for the same click.
        Reminder(R.string.event_remind, Item.DiscoverArticleRemind),

        Share(R.string.event_share, Item.DiscoverArticleShare),

        Purchase(R.string.event_purchase, Item.DiscoverArticlePurchase)
    }

    /** Track event like/unlike actions. */
    fun trackEventLike(
        eventId: String,
        title: String,
        eventType: String?,
        isLiked: Boolean,
        page: String?
    )

    /** Track checkout events. */
    fun trackCheckoutEvent(eventId: String?, eventName: String?)

    /**
     * The CleverTap implementation takes them as constructor arguments, and none of its tracking
     * methods reads them; the screens call them directly.
     */
    val analyticsScope: AnalyticsViewScope

    val analyticsOwner: AnalyticsOwner
}
