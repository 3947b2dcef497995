/*
 * Produces the roaming section header. Its title is a string resource looked up through the
 * application context held by the repository's user preferences, and the response is not read.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.HeaderItem
import com.kddi.kdla.jp.R

class RoamingHeaderItemMapper(private val settingsRepository: SettingsRepository): (SettingsResponse) -> HeaderItem {
    override fun invoke(response: SettingsResponse): HeaderItem {
        return HeaderItem(settingsRepository.userPreferences.appContext.getString(R.string.settings_category_roaming_idd))
    }
}
