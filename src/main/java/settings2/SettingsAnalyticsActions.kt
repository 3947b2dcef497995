/*
 * Declares the settings screen's tracking callbacks; the two toggle methods receive whether the
 * setting was turned on.
 */
package settings2

interface SettingsAnalyticsActions {
    fun trackAboutWidgetClicked()
    fun trackRoamingInfoToggled(action : Boolean)
    fun trackSecurityOptionsClicked()
    fun trackSettingsViewed()
    fun trackSendAnalyticsToggled(action : Boolean)
    fun trackRatesClicked()
}
