/*
 * Passes a response whenever it has a roaming status section, without checking anything inside
 * that section.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse

object RoamingDashboardFilter: (SettingsResponse) -> Boolean {
    override fun invoke(response: SettingsResponse): Boolean {
        return response.roamingStatus() != null
    }
}
