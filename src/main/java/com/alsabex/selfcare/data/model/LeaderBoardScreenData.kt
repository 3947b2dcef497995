/*
 * Holds the general and golden circle leaderboard lists for one screen.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.LeaderBoardModel

data class LeaderBoardScreenData(
    val leaderBoardList: MutableList<LeaderBoardModel>,
    val goldenCircleLeaderBoardList: MutableList<LeaderBoardModel>
) : BaseDataModel()
