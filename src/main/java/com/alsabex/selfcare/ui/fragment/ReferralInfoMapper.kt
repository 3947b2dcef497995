package com.alsabex.selfcare.ui.fragment

import referral.ReferralSummary
import text.StringMasker

/**
 * Missing Instagram share fields become "" or 0.0, so imgUrl and textColor are never null from
 * here. The message is referralText passed through StringMasker with referralLink.
 */
internal object ReferralInfoMapper : (ReferralSummary) -> BonusFragmentKt.NewReferralPayload {
    override operator fun invoke(response: ReferralSummary) =
        response.referralCodeSummary.let {
            BonusFragmentKt.NewReferralPayload(
                it.referralCode,
                it.shareButton.action?.data?.shareOnIG?.link ?: "",
                it.shareButton.action?.data?.shareOnIG?.textTopAlignmentPercent ?: 0.0,
                it.shareButton.action?.data?.shareOnIG?.messageTextColor ?: "",
                StringMasker.mask(it.referralText, it.referralLink)
            )
        }
}
