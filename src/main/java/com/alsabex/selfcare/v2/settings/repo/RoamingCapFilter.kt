/*
 * Passes a response only when it has a roaming cap section whose amount is non-null and non-empty.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse

object RoamingCapFilter: (SettingsResponse) -> Boolean {
    override fun invoke(response: SettingsResponse): Boolean {
        return response.roamingCap() != null && !response.roamingCap()!!.amount().isNullOrEmpty()
    }
}
