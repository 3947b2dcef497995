/*
 * On an image click in the full-image dialog, navigates the activity by link type and then logs
 * and tracks a notification-link-opened event labelled with the notification's title.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.ui.dialog.FullImageDialog
import app.dashboard.state.DataUnitInfo
import logging.AppLogger
import analytics.EventTracker

class NotificationLinkListener(
    private val activity: LegacyDashboardActivity,
    private val notification: DataUnitInfo
) : FullImageDialog.OnFullImageDialogClickListener {

    override fun onImageClicked(linkType: String?, linkUrl: String?) {
        // A null link type is passed on as an empty string.
        activity.onNavigate(linkType.orEmpty(), null)
        val title = notification.title
        AppLogger.tag("AnalyticsManagerCommon").log("trackNotificationLinkOpened")
        // The tracked value is always 0.
        EventTracker.trackEvent("notificationLinkOpened", "Notification", "Notification Link Opened", title, 0)
    }
}
