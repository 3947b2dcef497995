package leaderboard.model

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName
import com.alsabex.selfcare.v2.referral.model.LeadersDetails

/** The leaderboard page: a tab per board and the summary of how the ranking is rewarded. */
class LeaderboardRankingResponse(
    @SerializedName("leaders") val leaders: List<LeadersDetails>? = null,
    @SerializedName("summary") val summary: Summary? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("page") val page: Page? = null,
) {
    /** The page's header section, whose action a tap on the header runs. */
    class Page(@SerializedName("section") val section: Section? = null)

    class Section(@SerializedName("action") val action: Action? = null)

    class Summary(
        @SerializedName("reward") val reward: Reward? = null,
        @SerializedName("how_to_refer_title") val howToReferTitle: String? = null,
        @SerializedName("how_to_refer") val howToRefer: String? = null,
    )

    class Reward(@SerializedName("days_left") val daysLeft: String? = null)
}
