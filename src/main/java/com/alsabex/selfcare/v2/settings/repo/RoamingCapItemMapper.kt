/*
 * Builds the roaming cap row as a RoamingInfoItem tagged "roaming_cap", reading every field from
 * the response's roaming cap section.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.RoamingInfoItem

object RoamingCapItemMapper: (SettingsResponse) -> RoamingInfoItem {
    override fun invoke(response: SettingsResponse): RoamingInfoItem {
        // settingValue is cast twice: a Boolean goes to the third argument and a String to the
        // seventh, so one of them is always null or empty. Missing title, subtitle and popups
        // become empty.
        return RoamingInfoItem(
            response.roamingCap()?.title().orEmpty(),
            response.roamingCap()?.subtitle().orEmpty(),
            response.roamingCap()?.settingValue() as? Boolean,
            response.roamingCap()?.unit(),
            response.roamingCap()?.amount(),
            response.roamingCap()?.popups()?.toList().orEmpty(),
            (response.roamingCap()?.settingValue() as? String).orEmpty(),
            "roaming_cap"
        )
    }
}
