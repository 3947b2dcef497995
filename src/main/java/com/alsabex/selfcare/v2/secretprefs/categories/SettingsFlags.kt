/*
 * Declares the feature flags for the settings screen. There is one flag, for the V4 marketing
 * settings update, stored in the preference file named by PREF_NAME and on by default.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(sharedPrefName = SettingsFlags.PREF_NAME, desc = "Flags for settings screen", name = "Settings Flags")
interface SettingsFlags {

    @FeatureFlag(key = "marketing_settings_v4", defaultVal = true, title = "Enable marketing settings update V4", summary = "Use UserService API V4 for now just for JP", countries = 16)
    fun marketingSettingsV4Enabled(): Boolean

    companion object {
        const val PREF_NAME = "settings_prefs"
    }
}
