/*
 * Builds the roaming spending alert row as a RoamingInfoItem tagged "roaming_spending_alert", with
 * the same field layout as the cap and status mappers.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.RoamingInfoItem

object RoamingSpendingAlertItemMapper: (SettingsResponse) -> RoamingInfoItem {
    override fun invoke(response: SettingsResponse): RoamingInfoItem {
        // A Boolean settingValue fills the third argument and a String one fills the seventh. Any
        // other type leaves the third null and the seventh empty.
        return RoamingInfoItem(
            response.roamingSpendingAlert()?.title().orEmpty(),
            response.roamingSpendingAlert()?.subtitle().orEmpty(),
            response.roamingSpendingAlert()?.settingValue() as? Boolean,
            response.roamingSpendingAlert()?.unit(),
            response.roamingSpendingAlert()?.amount(),
            response.roamingSpendingAlert()?.popups()?.toList().orEmpty(),
            (response.roamingSpendingAlert()?.settingValue() as? String).orEmpty(),
            "roaming_spending_alert"
        )
    }
}
