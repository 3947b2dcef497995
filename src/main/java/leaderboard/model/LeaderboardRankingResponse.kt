package leaderboard.model

import com.alsabex.api.model.common.Action

import aq.b_2
import com.alsabex.selfcare.v2.referral.model.LeadersDetails

/** The leaderboard page: a tab per board and the summary of how the ranking is rewarded. */
class LeaderboardRankingResponse(
    @b_2("leaders") val leaders: List<LeadersDetails>? = null,
    @b_2("summary") val summary: Summary? = null,
    @b_2("image_url") val imageUrl: String? = null,
    @b_2("page") val page: Page? = null,
) {
    /** The page's header section, whose action a tap on the header runs. */
    class Page(@b_2("section") val section: Section? = null)

    class Section(@b_2("action") val action: Action? = null)

    class Summary(
        @b_2("reward") val reward: Reward? = null,
        @b_2("how_to_refer_title") val howToReferTitle: String? = null,
        @b_2("how_to_refer") val howToRefer: String? = null,
    )

    class Reward(@b_2("days_left") val daysLeft: String? = null)
}
