/*
 * Sets reminder_referral_code to true, which stops ReferralCardView posting the share reminder
 * until the quarter changes.
 */
package com.alsabex.selfcare.ui.bonus

import app.analytics4.ActionCallback
import com.alsabex.selfcare.data.local.application.UserGuidePreferences

class ReferralTipDismissListener(val referralCardView: ReferralCardView) : ActionCallback {
    override fun onAction() {
        UserGuidePreferences(referralCardView.context).putBoolean("reminder_referral_code", true)
    }
}
