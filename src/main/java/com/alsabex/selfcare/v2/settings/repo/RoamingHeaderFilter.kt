/*
 * Passes a response only when roaming status exists with non-null popups and a non-empty amount.
 * RoamingStatusInfoFilter applies the same test.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse

object RoamingHeaderFilter: (SettingsResponse) -> Boolean {
    override fun invoke(response: SettingsResponse): Boolean {
        return response.roamingStatus() != null && response.roamingStatus()!!.popups() != null && !response.roamingStatus()!!.amount().isNullOrEmpty()
    }
}
