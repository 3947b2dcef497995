package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Category(sharedPrefName = LoginFlags.PREF_NAME, desc = "Flags for sign-in", name = "Login Flags")
interface LoginFlags {

    @FeatureFlag(key = "captcha_enabled", defaultVal = true, title = "Verify sign-in with a captcha", countries = 16)
    fun captchaEnabled(): Boolean

    companion object {
        const val PREF_NAME = "login_prefs"
    }
}
