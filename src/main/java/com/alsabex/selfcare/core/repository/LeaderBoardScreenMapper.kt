/*
 * Reads the leaderboard object and passes its list and goldenCircle arrays to
 * LeaderBoardResponse.parseLeaderBoards, which fills the two screen lists.
 */
package com.alsabex.selfcare.core.repository

import account.json.LeaderBoardResponse
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import org.json.JSONObject

internal object LeaderBoardScreenMapper : (JSONObject) -> LeaderBoardScreenData {
    override fun invoke(json: JSONObject): LeaderBoardScreenData {
        // Without a leaderboard object, both arrays are null, and both are still passed on.
        val leaderboardJson = json.optJSONObject("leaderboard")
        val leaderBoardsJson = leaderboardJson?.optJSONArray("list")
        val goldenCircleJson = leaderboardJson?.optJSONArray("goldenCircle")
        return LeaderBoardScreenData(
            leaderBoardList = LeaderBoardResponse.parseLeaderBoards(leaderBoardsJson),
            goldenCircleLeaderBoardList = LeaderBoardResponse.parseLeaderBoards(goldenCircleJson),
        )
    }
}
