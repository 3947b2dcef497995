package ke

import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

/** The user's referral code with its share and edit actions; always the first row. */
class ReferralSummaryItem(val referralCodeSummary: ReferralSummary.ReferralCodeSummary?) : ReferralItem {
    override val item = ReferralsEnum.REFERRAL_CODE
}
