/*
 * Declares the HTTP inspector's flag category with one Boolean flag, read through a proxy that
 * FeatureFlagsFactory builds over the http_prefs preferences file.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(sharedPrefName = ChuckerFlags.PREF_NAME, desc = "Flags for the HTTP inspector", name = "HTTP Flags")
interface ChuckerFlags {

    @FeatureFlag(key = "chucker_notifs", title = "Show a notification for each HTTP call", countries = 16)
    fun chuckerNotifsEnabled(): Boolean

    companion object {
        const val PREF_NAME = "http_prefs"
    }
}
