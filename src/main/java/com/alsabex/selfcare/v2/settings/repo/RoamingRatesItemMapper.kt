/*
 * Yields an empty RoamingRatesItem for any response, so whether the row appears depends only on
 * RoamingRatesFilter.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.RoamingRatesItem

object RoamingRatesItemMapper: (SettingsResponse) -> RoamingRatesItem {
    override fun invoke(response: SettingsResponse): RoamingRatesItem {
        return RoamingRatesItem()
    }
}
