package ke

import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

/** How many friends the user referred; opens the list of them. */
class ReferralInfoItem(val referredFriendsSummary: ReferralSummary.ReferredFriendsSummary?) : ReferralItem {
    override val item = ReferralsEnum.REFERRED_FRIENDS
}
