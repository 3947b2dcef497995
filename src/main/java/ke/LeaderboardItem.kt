package ke

import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

/** The user's rank among the top referrers; opens the leaderboard. */
class LeaderboardItem(val leaderboardSummary: ReferralSummary.LeaderBoardSummary?) : ReferralItem {
    override val item = ReferralsEnum.LEADERBOARD
}
