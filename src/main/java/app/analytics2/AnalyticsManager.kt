package app.analytics2

import logging.AppLogger
import analytics.AnalyticsTracker
import analytics.EventTracker
import util.DataFormatter

interface AnalyticsManager {

    /**
     * Companion object implementing the interface, so these calls go through AnalyticsManager
     * directly.
     */
    companion object AnalyticsManagerImpl : AnalyticsManager {

        private val _helper: ArticleCompletableObserver = ArticleCompletableObserver()

        /** The manager as its callers name it: this companion. */
        val DEFAULT: AnalyticsManagerImpl
            get() = this

        /** A named event with one value (the polling game's events). */
        fun logEvent(name: String?, value: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("logEvent: $name")
            AnalyticsTracker.track(name, null, null, value, 0)
        }

        /** A named event with its category and label (the customize screen's manual refresh). */
        fun logEvent(name: String?, category: String?, label: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("logEvent: $name")
            AnalyticsTracker.track(name, category, label, null, 0)
        }

        /** The name, category, label, value and count events go through it. */
        val eventTracker: EventTracker get() = EventTracker

        fun trackAppUpdate(buttonLabel: String?, accept: Boolean) {

         AppLogger.tag("AnalyticsManagerCommon").log("trackAppUpdateDialog")
         // accept only chooses the action label; the value is always 0.
         AnalyticsTracker.track(
             "appUpdateAvailable", "App Update",
             if (accept) "App Update Accepted" else "App Update Rejected",
             buttonLabel, 0
         )

        }

        /**
         * Only a price of exactly 0.0 is labelled a free boost. The value is the price in
         * hundredths, truncated by toInt: 1.5 sends 150, 0.999 sends 99.
         */
        fun trackBoost(dataAmount: Double, dataValue: Float, ecID: String?) {
            AppLogger.tag("AnalyticsManagerCommon")
                .log("trackBoost: price=$dataAmount, dataValue=$dataValue, ecId=$ecID")
            // value is sent in hundredths of the price
            AnalyticsTracker.track(
                "boostDataAdded", "Boost",
                if (dataAmount == 0.0) "Free Boost Data Added" else "Boost Data Added",
                DataFormatter.formatDataValue(dataValue), (dataAmount * 100).toInt()
            )
        }

        /** The user changed their referral code. */
        fun trackUpdateReferralCode() {
            AppLogger.tag("AnalyticsManagerCommon").log("trackUpdateReferralCode")
        }

        /** The referral code was shared by e-mail. */
        fun onEmailShare() {
            AppLogger.tag("AnalyticsManagerCommon").log("onEmailShare")
            AnalyticsTracker.track("referralShared", "Referral", "Email", "", 0)
        }

        fun trackHelpEmailSent() {
            AppLogger.tag("AnalyticsManagerCommon").log("trackHelpEmailSent")
            AnalyticsTracker.track("helpEmailSent", "Help", "Email Sent", "", 0)
        }

        fun trackLeaderboardSectionViewed(tabName: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackLeaderboardSectionViewed")
            AnalyticsTracker.track("leaderboardSectionViewed", "Leaderboard", tabName, "", 0)
        }

        fun trackNotificationViewed(title: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackNotificationViewedEvent: $title")
            AnalyticsTracker.track("notificationEvents", "Notification", "Viewed", title, 0)
        }

        fun trackNotificationClicked(key: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackNotificationClickedEvent: $key")
            AnalyticsTracker.track("notificationEvents", "Notification", "Clicked", key, 0)
        }

        fun trackPollingGame(success: String?, chance: String?) {
            // success serves as both the event name and the action, and this call is not logged.
            AnalyticsTracker.track(success, "Polling Game", success, chance, 0)
        }

        fun trackDashboardLoaded(firstTime: Boolean?) {
            // A null firstTime throws NullPointerException here before any event is sent.
            if (firstTime!!) {
                AnalyticsTracker.track("onDashboardLoadedFirstTime", null, null, null, 0)
            } else {
                AnalyticsTracker.track("onDashboardLoaded", null, null, null, 0)
            }
        }

        /** Sends the user's opt-in state: whether the line registered for the first time. */
        fun setOptInState(firstRegister: Boolean) {
            AppLogger.tag("AnalyticsManagerCommon").log("setOptInState: $firstRegister")
            AnalyticsTracker.track("optInState", null, null, firstRegister.toString(), 0)
        }

        /** A roaming cap change was asked for by e-mail, with the amount asked. */
        fun trackRoamingCapEmailSent(amount: Int) {
            AnalyticsTracker.track("roamingCapEmailSent", "Roaming", "Cap Email Sent", "", amount)
        }

        /** The roaming usage alert was set to a new amount. */
        fun trackUpdateRoamingUsageAlertValue(amount: Int) {
            AnalyticsTracker.track("roamingUsageAlertUpdated", "Roaming", "Usage Alert Updated", "", amount)
        }

        /** The roaming cap was set to a new amount. */
        fun trackUpdateRoamingCapValue(amount: Int) {
            AnalyticsTracker.track("roamingCapUpdated", "Roaming", "Cap Updated", "", amount)
        }

        /** A purchase started from the dashboard's product popup (its swipe button). */
        fun trackPurchaseInitiated(userId: String?, productName: String?, productId: String?) {
            AppLogger.tag("AnalyticsManagerCommon").log("trackPurchaseInitiated: user=$userId")
            AnalyticsTracker.track("purchaseInitiated", "Purchase", productName, productId, 0)
        }

        fun trackUserUIEvent(action: String?, category: String?, label: String?) {
            AppLogger.tag("AnalyticsManagerCommon")
                .log("trackUserUIEvents : eventName : $action, categoryName : $category, actionName : $label")
            AnalyticsTracker.track(action, category, label, "", 0)
        }
    }
}
