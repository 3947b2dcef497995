/*
 * Passes a response whenever its roaming status section is present, the same test as
 * RoamingDashboardFilter.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse

object RoamingRatesFilter: (SettingsResponse) -> Boolean {
    override fun invoke(response: SettingsResponse): Boolean {
        return response.roamingStatus() != null
    }
}
