/*
 * Picks the first parental control option in a settings response. It returns null when the section
 * or its option list is missing, or when the list is empty.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import com.alsabex.api.model.settings.ParentalControlOption

object FirstParentalControlOptionMapper: (SettingsResponse) -> ParentalControlOption.SettingsOption? {
    override fun invoke(response: SettingsResponse): ParentalControlOption.SettingsOption? {
        return response.parentalControl()?.options()?.firstOrNull()
    }
}
