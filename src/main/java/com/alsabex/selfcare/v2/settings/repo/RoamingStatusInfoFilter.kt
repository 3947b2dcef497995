/*
 * Passes a response only when roaming status exists with non-null popups and a non-empty amount.
 * The test matches RoamingHeaderFilter, so the roaming header and this row appear together.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse

object RoamingStatusInfoFilter: (SettingsResponse) -> Boolean {
    override fun invoke(response: SettingsResponse): Boolean {
        return response.roamingStatus() != null && response.roamingStatus()!!.popups() != null && !response.roamingStatus()!!.amount().isNullOrEmpty()
    }
}
