/*
 * Sends dashboard click events to analytics. Each event goes to AnalyticsTracker with the
 * dashboard view id, and banner clicks are also sent through ClevertapUtils. The only member
 * besides the methods is the dashboardUuid lambda, which holds no state, so the methods can be
 * called in any order.
 */
package com.alsabex.quilt.instrumentation

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

class QuiltLegacyInstrumentationImpl {
    /**
     * Maps the flag to a string resource id. Every call in this class passes false, so
     * R.string.view_dashboard is always sent.
     */
    val dashboardUuid: (Boolean) -> Int = { isNclDashboardParam ->
        if (isNclDashboardParam) R.string.view_dashboard_ncl else R.string.view_dashboard
    }

    fun trackBannerClick(bannerContentId: String, bannerTitle: String, position: Int) {
        // Positions are reported one-based, so a banner at index 0 is sent as "1". The tracker
        // gets the position as a string and Clevertap gets it as an Int.
        AnalyticsTracker.trackEvent(
            R.string.view_banner,
            8,
            UserAction.click,
            ViewIdentifierType.banner,
            listOf(dashboardUuid(false)),
            mapOf(
                "bannerContentId" to bannerContentId,
                "bannerPosition" to "${position + 1}",
                "ab_test" to "dashboardRevamp",
            ),
        )

        ClevertapUtils.trackItemEvent(
            Item.Banner,
            Owner.Marketing,
            mapOf(
                "Banner Position" to (position + 1),
                "Banner Title" to bannerTitle,
            ),
        )
    }

    /** The add-ons section's "see more" (expanded) or "see less" toggle. */
    fun vasSeeMoreOrLess(expanded: Boolean) {
        AnalyticsTracker.trackEvent(
            if (expanded) "vasSeeMore" else "vasSeeLess",
            ViewIdentifierType.addon,
            UserAction.click,
            listOf(dashboardUuid(false)),
        )
    }
}
