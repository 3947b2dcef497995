/*
 * Maps a referral summary to the share payload. It reads the Instagram share link, text position
 * and text colour when present, and uses an empty string or 0.0 otherwise. The message is
 * StringMasker.mask applied to the referral text and link.
 */
package com.alsabex.selfcare.ui.fragment

import referral.ReferralSummary
import text.StringMasker

internal object ReferralInfoMapper : (ReferralSummary) -> BonusFragmentKt.NewReferralPayload {
    override operator fun invoke(response: ReferralSummary) =
        response.referralCodeSummary!!.let {
            BonusFragmentKt.NewReferralPayload(
                it.referralCode,
                it.shareButton.action?.data?.shareOnIG?.link ?: "",
                it.shareButton.action?.data?.shareOnIG?.text_top_alignment_percent ?: 0.0,
                it.shareButton.action?.data?.shareOnIG?.message_text_color ?: "",
                StringMasker.mask(it.referralText, it.referralLink)
            )
        }
}
