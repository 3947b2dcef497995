/*
 * Implements DashboardTrackingEvents with stateless methods, each firing one analytics event for a
 * dashboard, profile or carousel interaction.
 */
package lorreria

import analytics.AnalyticsTracker
import androidx.appcompat.widget.v0_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.kddi.kdla.jp.R
import tracking.DashboardTrackingEvents

/**
 * Dashboard and profile clicks go through v0_2.trackScreenEvent with a fixed 40 and no extra data. Only the
 * carousel event uses AnalyticsTracker.
 */
class DashboardTracker : DashboardTrackingEvents {
    override fun trackGetStarted() {
        v0_2.trackScreenEvent(
            R.string.view_dashboard,
            R.string.click_get_started,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    /**
     * Same call shape as trackGetStarted; only the two string resources differ.
     */
    override fun trackProfileClick() {
        v0_2.trackScreenEvent(
            R.string.view_profile,
            R.string.click_from_profile_page,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    /**
     * Uses trackEvent rather than track, sending viewLoaded with the uuid view identifier type and
     * no screen name.
     */
    override fun trackCarouselViewed() {
        AnalyticsTracker.trackEvent(
            R.string.view_first_page_of_carousel,
            action = UserAction.viewLoaded,
            viewIdentifierType = ViewIdentifierType.uuid
        )
    }
}
