package ke

import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

/** What a referral earns, with the button that sends the referral SMS. */
class RewardItem(val referralReward: ReferralSummary.ReferralReward) : ReferralItem {
    override val item = ReferralsEnum.REWARD
}
