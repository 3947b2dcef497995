/*
 * Handles an item-view event in the Discover feed. It asks the feed container whether the article
 * was already viewed. Only when it was not does it send an analytics event for weekend or trending
 * layouts and navigate through the container's fragment factory.
 */
package com.alsabex.selfcare.noncircles.ui.container

import analytics.EventTracker
import app.deeplink.NavigationListener

internal class NCLFeedContainerItemViewedCallback(val feedContainer: NCLFeedContainer): (String?, String?, String?, String?) -> Unit {
    override fun invoke(articleType: String?, layoutType: String?, articleId: String?, articleSource: String?) {
        // When the item was already viewed, nothing happens: no tracking and no navigation.
        val hit = feedContainer.isViewed(articleType, layoutType, articleId, articleSource)
        if (!hit) {
            var category = ""
            var action = ""
            // The prefix match ignores case, so "WeekendPicks" counts as weekend. A null
            // layoutType matches neither branch.
            if (layoutType?.startsWith("weekend", true) == true) {
                category = "discoverWeekendEventsViewed"
                action = "Discover Weekend Events Viewed"
            }
            else if (layoutType?.startsWith("trending", true) == true) {
                category = "discoverTrendingEventsViewed"
                action = "Discover Trending Events Viewed"
            }

            // For other layouts, such as "Featured", the category stays empty and no event is
            // sent, but navigation below still runs.
            if (category.isNotEmpty()) {
                EventTracker.trackEvent(category, "Discover", action, "", 0)
            }
            // Navigation is skipped when the container has no fragment factory.
            feedContainer.fragmentFactory?.let { NavigationListener.NavigationHelper.navigate(it, articleType, layoutType) }
        }
    }

}
