/*
 * Declares the feature flags that decide which pages are built with quilt. Each accessor's
 * annotation gives its preference key, default and display text, and the category annotation
 * stores all three in the preference file named by PREF_NAME.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(sharedPrefName = QuiltUseFlags.PREF_NAME, desc = "Configure pages that use quilt", name = "Quilt")
interface QuiltUseFlags {

    @FeatureFlag(key = "onboarding_v2", defaultVal = true, title = "App onboarding", summary = "The tutorial screen shown on first login", countries = 23)
    fun appOnboardingV2Enabled(): Boolean

    @FeatureFlag(key = "profile", defaultVal = true, title = "Profile", countries = 0)
    fun quiltProfileEnabled(): Boolean

    @FeatureFlag(key = "settings", defaultVal = true, title = "Settings", countries = 0)
    fun quiltSettingsEnabled(): Boolean

    companion object {
        const val PREF_NAME = "use_quilt"
    }
}
