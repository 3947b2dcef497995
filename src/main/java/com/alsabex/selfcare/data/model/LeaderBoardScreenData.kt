package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.LeaderBoardModel

/**
 * Both boards use LeaderBoardModel; the golden-circle entries are kept in their own list.
 */
data class LeaderBoardScreenData(
    val leaderBoardList: List<LeaderBoardModel>,
    val goldenCircleLeaderBoardList: List<LeaderBoardModel>
) : BaseDataModel()
