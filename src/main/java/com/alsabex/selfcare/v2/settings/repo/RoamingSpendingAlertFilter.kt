/*
 * Passes a response only when it has a roaming spending alert section whose amount is non-null and
 * non-empty.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse

object RoamingSpendingAlertFilter: (SettingsResponse) -> Boolean {
    override fun invoke(response: SettingsResponse): Boolean {
        return response.roamingSpendingAlert() != null && !response.roamingSpendingAlert()!!.amount().isNullOrEmpty()
    }
}
