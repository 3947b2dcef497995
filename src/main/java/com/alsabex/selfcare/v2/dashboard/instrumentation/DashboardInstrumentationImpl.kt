/*
 * Reports dashboard screen loads and clicks to AnalyticsTracker, mirrors some of them to
 * CleverTap, and copies the user id into a New Relic attribute. The methods share no mutable
 * state. Their only shared piece is the dashboardUuid lambda, which picks the dashboard view
 * string resource from the NCL flag. Click and carrier events pass that dashboard id inside a list
 * as a trailing argument. Dashboard loads instead attach the experiment name under the "ab_test"
 * key.
 */
package com.alsabex.selfcare.v2.dashboard.instrumentation

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.NewRelic
import logging.AppLogger
import tracking.Analytics2

class DashboardInstrumentationImpl : Analytics2 {

    companion object {
        /**
         * Attribute key that setNewRelicUserId writes the user id under.
         */
        private const val NR_UNIFIED_ID = "userID"
    }

    /**
     * Maps the NCL flag to a view string resource: true gives view_dashboard_ncl and false gives
     * view_dashboard.
     */
    private val dashboardUuid: (Boolean) -> Int = { isNcl ->
        if (isNcl) R.string.view_dashboard_ncl else R.string.view_dashboard
    }

    /**
     * The CleverTap item and owner both follow the same flag: NCL reports RevampDashboardTelco
     * owned by CX, otherwise DashboardTelco owned by Growth.
     */
    override fun trackDashboardLoaded(experiment: String, isNcl: Boolean) {
        AnalyticsTracker.track(
            dashboardUuid.invoke(isNcl),
            24,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            mutableMapOf(Pair("ab_test", experiment))
        )

        // Clevertap
        ClevertapUtils.trackScreen(
            if (isNcl) Item.RevampDashboardTelco else Item.DashboardTelco,
            if (isNcl) Owner.CX else Owner.Growth,
            null
        )
    }

    /**
     * This call puts the NCL dashboard id first and the guest-login string second. The click
     * methods below do the reverse: the clicked item comes first and the dashboard id goes in a
     * list.
     */
    override fun trackGuestLoginClick() {
        AnalyticsTracker.track(
            dashboardUuid.invoke(true),
            R.string.guest_login_from_dashboard,
            40,
            UserAction.click,
            ViewIdentifierType.registration,
            null
        )
    }

    /**
     * Sent with no dashboard context, because both trailing arguments are null.
     */
    override fun trackReferralBannerClick() {
        AnalyticsTracker.track(
            R.string.promotional_banner_click,
            56,
            UserAction.click,
            ViewIdentifierType.referralbanner,
            null,
            null
        )
    }

    override fun trackDashboardClosed() {

    }

    override fun trackNotificationClick(isNcl: Boolean) {
        AnalyticsTracker.track(
            if (isNcl) R.string.click_notification_ncl else R.string.click_notification,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            listOf(dashboardUuid(isNcl)),
            null
        )

        // Only NCL notification clicks reach CleverTap; non-NCL clicks go to AnalyticsTracker
        // alone.
        if (isNcl) {
            // Clevertap
            ClevertapUtils.trackItem(Item.ToolbarNotifs, Owner.Marketing, null)
        }
    }

    /**
     * Always reported against the non-NCL dashboard, whichever variant is showing.
     */
    override fun trackProfileClick() {
        AnalyticsTracker.track(
            R.string.click_profile_menu,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            listOf(dashboardUuid(false)),
            null
        )
    }

    /**
     * Unlike notification clicks, help clicks reach CleverTap for both dashboard variants.
     */
    override fun trackHelpMenuClick(isNcl: Boolean) {
        AnalyticsTracker.track(
            if (isNcl) R.string.click_help_menu_widget_ncl else R.string.click_help_menu_widget,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            listOf(dashboardUuid(isNcl)),
            null
        )

        // Clevertap
        ClevertapUtils.trackItem(Item.ToolbarHelp, Owner.CX, null)
    }

    /**
     * Recorded as a success event rather than a click, always against the NCL dashboard.
     */
    override fun onCarrierInfoCollected() {
        AnalyticsTracker.track(
            R.string.carrier_info_collected,
            24,
            UserAction.eventSuccess,
            ViewIdentifierType.uuid,
            listOf(dashboardUuid(true)),
            null
        )
    }

    /**
     * The outer try covers reading the instrumentation data and the inner try covers logging and
     * setting the attribute. Any exception from either is logged and swallowed, so callers never
     * see a failure.
     */
    override fun setNewRelicUserId() {
        try {
            val api = NewRelicUtil.instrumentationData
            val uId = api.userId
            try {
                AppLogger.withTag("NewRelicUtil").info("setCustomAttribute: userID - $uId")
                NewRelic.setAttribute(NR_UNIFIED_ID, uId)
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
