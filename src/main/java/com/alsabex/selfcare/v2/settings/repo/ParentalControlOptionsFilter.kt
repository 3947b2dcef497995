/*
 * Passes a response only when its parental control option list exists and holds at least one
 * entry.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse

object ParentalControlOptionsFilter: (SettingsResponse) -> Boolean {
    override fun invoke(response: SettingsResponse): Boolean {
        return !response.parentalControl()?.options().isNullOrEmpty()
    }
}
