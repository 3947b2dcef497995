/*
 * Declares the sign-in flag category with two Boolean flags, both with defaultVal = true, read
 * through a FeatureFlagsFactory proxy over the login_prefs preferences file.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(sharedPrefName = LoginFlags.PREF_NAME, desc = "Flags for sign-in", name = "Login Flags")
interface LoginFlags {

    @FeatureFlag(key = "captcha_enabled", defaultVal = true, title = "Verify sign-in with a captcha", countries = 16)
    fun captchaEnabled(): Boolean

    @FeatureFlag(key = "login_v4_enabled", defaultVal = true, title = "Read the profile through the v4 sign-in calls", countries = 16)
    fun loginV4Enabled(): Boolean

    companion object {
        const val PREF_NAME = "login_prefs"
    }
}
