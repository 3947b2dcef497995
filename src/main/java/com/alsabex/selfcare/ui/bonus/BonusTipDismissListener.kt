/*
 * Sets bonus_referral_code_tip to true, so ReferralCardView no longer posts its delayed
 * referral-code tip.
 */
package com.alsabex.selfcare.ui.bonus

import app.analytics4.ActionCallback
import com.alsabex.selfcare.data.local.application.UserGuidePreferences

class BonusTipDismissListener(val preferences: UserGuidePreferences) : ActionCallback {
    override fun onAction() {
        preferences.putBoolean("bonus_referral_code_tip", true)
    }
}
