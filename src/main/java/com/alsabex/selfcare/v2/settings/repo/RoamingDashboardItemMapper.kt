/*
 * Builds the roaming dashboard row from the repository's stored roaming info status and ignores
 * the response content. The value is read at the moment of mapping.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.RoamingDashboardItem

class RoamingDashboardItemMapper(private val settingsRepository: SettingsRepository): (SettingsResponse) -> RoamingDashboardItem {
    override fun invoke(response: SettingsResponse): RoamingDashboardItem {
        return RoamingDashboardItem(
            settingsRepository.userPreferences.roamingInfoStatus.value
        )
    }
}
