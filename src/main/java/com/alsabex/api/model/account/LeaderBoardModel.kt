package com.alsabex.api.model.account

import java.io.Serializable

/** One rank of the bonus leaderboard: its position, head count, data in GB, users shown, their numbers and golden tickets. */
class LeaderBoardModel(
    val position: Int,
    val peopleCount: Int,
    val bonusDataGb: Double,
    val leaderUserList: List<LeaderUserModel>,
    val serviceInstanceNumbers: List<String>,
    val ticketCount: Int
) : Serializable
