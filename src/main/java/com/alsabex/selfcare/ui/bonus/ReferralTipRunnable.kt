package com.alsabex.selfcare.ui.bonus

import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.kddi.kdla.jp.R
import services.AppServices

/**
 * Posted to show the referral-code tip anchored on the card's root view.
 */
class ReferralTipRunnable(val referralCardView: ReferralCardView,
                          val guidePreferences: UserGuidePreferences) : java.lang.Runnable {

    override fun run() {
        // The listener receives the guide preferences so it can handle the tip's outcome.
        AppServices.instance.components.tips.showTip(
            697,
            referralCardView.itemHolder.root,
            referralCardView.context.getString(R.string.bonus_referral_code_tip_message),
            referralCardView.context.getString(R.string.bonus_referral_code_tip_title),
            ReferralTipListener(guidePreferences))
    }

}
