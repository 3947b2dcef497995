/*
 * Declares the dashboard data flag category with one Boolean flag, read through a
 * FeatureFlagsFactory proxy over the juice_prefs preferences file.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(sharedPrefName = JuiceFlags.PREF_NAME, desc = "Flags for the dashboard's data", name = "Juice Flags")
interface JuiceFlags {

    @FeatureFlag(key = "show_full_error", title = "Show the full error of a failed dashboard call", countries = 16)
    fun showFullError(): Boolean

    companion object {
        const val PREF_NAME = "juice_prefs"
    }
}
