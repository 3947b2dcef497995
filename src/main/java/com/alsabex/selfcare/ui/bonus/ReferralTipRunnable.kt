/*
 * When run, reports a click to the tracking registry's broadcaster with the referral card's root
 * view, the referral code tip message and title, and a BonusTipDismissListener built from the
 * guide preferences.
 */
package com.alsabex.selfcare.ui.bonus

import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.kddi.kdla.jp.R
import app.event.TrackingRegistry

class ReferralTipRunnable(val referralCardView: ReferralCardView,
                          val guidePreferences: UserGuidePreferences) : java.lang.Runnable {

    override fun run() {
        TrackingRegistry.settingsManager.broadcaster.onItemClicked(
            697,
            referralCardView.itemHolder.rootView,
            referralCardView.context.getString(R.string.bonus_referral_code_tip_message),
            referralCardView.context.getString(R.string.bonus_referral_code_tip_title),
            BonusTipDismissListener(guidePreferences))
    }

}
