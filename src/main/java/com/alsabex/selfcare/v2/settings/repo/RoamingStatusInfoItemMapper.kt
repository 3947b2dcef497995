/*
 * Builds the roaming status row as a RoamingInfoItem tagged "roaming_status" from the response's
 * roaming status section.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.RoamingInfoItem

object RoamingStatusInfoItemMapper: (SettingsResponse) -> RoamingInfoItem {
    override fun invoke(response: SettingsResponse): RoamingInfoItem {
        // Every accessor uses a safe call, so a missing section gives an empty title, subtitle and
        // popups and null for the rest. In SettingsResponseMapper, RoamingStatusInfoFilter keeps
        // such responses from reaching this mapper.
        return RoamingInfoItem(
            response.roamingStatus()?.title().orEmpty(),
            response.roamingStatus()?.subtitle().orEmpty(),
            response.roamingStatus()?.settingValue() as? Boolean,
            response.roamingStatus()?.unit(),
            response.roamingStatus()?.amount(),
            response.roamingStatus()?.popups()?.toList().orEmpty(),
            (response.roamingStatus()?.settingValue() as? String).orEmpty(),
            "roaming_status"
        )
    }
}
