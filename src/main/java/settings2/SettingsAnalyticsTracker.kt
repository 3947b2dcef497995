/*
 * Implements the settings tracking callbacks. The page view goes to AnalyticsTracker, and each
 * widget click goes to v0_2.trackScreenEvent with the settings page id and that widget's id. The
 * two toggles first log a line and send an EventTracker event, then send the same kind of screen
 * event. No state is kept, so the methods can be called in any order.
 */
package settings2

import analytics.AnalyticsTracker
import androidx.appcompat.widget.v0_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.kddi.kdla.jp.R
import analytics.EventTracker
import logging.AppLogger

class SettingsAnalyticsTracker : SettingsAnalyticsActions {
    /**
     * Passes null for the last two arguments, where the contact-us tracker passes an id list or an
     * empty map.
     */
    override fun trackSettingsViewed() {
        AnalyticsTracker.trackResourceAction(
            R.string.sts_settings_page,
            40,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    override fun trackAboutWidgetClicked() {
        v0_2.trackScreenEvent(
            R.string.sts_settings_page,
            R.string.sts_about_widget_id,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    override fun trackRoamingInfoToggled(action: Boolean) {
        AppLogger.tag("AnalyticsManagerCommon").log("trackShowRoamingInfoToggled")
        // For true the label is "Roaming Info Toggled On" and for false "Roaming Info Toggled
        // Off"; the same flag chooses the enable or disable id in the screen event below.
        EventTracker.logEvent(
            "showRoamingInfoToggled",
            "Settings",
            if (action) "Roaming Info Toggled On" else "Roaming Info Toggled Off",
            "Roaming Info",
            0
        )
        v0_2.trackScreenEvent(
            R.string.sts_settings_page,
            if (action) R.string.sts_roaming_enable else R.string.sts_roaming_disable,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    override fun trackSecurityOptionsClicked() {
        v0_2.trackScreenEvent(
            R.string.sts_settings_page,
            R.string.sts_security_options_widget_id,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    override fun trackSendAnalyticsToggled(action: Boolean) {
        AppLogger.tag("AnalyticsManagerCommon").log("trackSendAnalyticsDataToggled")
        // Follows the same two steps as the roaming toggle: the flag chooses both the On or Off
        // label and the enable or disable resource id.
        EventTracker.logEvent(
            "sendAnalyticsDataToggled",
            "Settings",
            if (action) "Send Analytics Data Toggled On" else "Send Analytics Data Toggled Off",
            "Send Analytics Data",
            0
        )
        v0_2.trackScreenEvent(
            R.string.sts_settings_page,
            if (action) R.string.sts_analytics_enable else R.string.sts_analytics_disable,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }

    override fun trackRatesClicked() {
        // Has the same shape as the about and security clicks and differs only in the widget id.
        v0_2.trackScreenEvent(
            R.string.sts_settings_page,
            R.string.sts_rates_widget_id,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
    }
}
