package com.alsabex.api.model.account

import java.io.Serializable

/** One rank of the bonus leaderboard: its position, head count, data in GB, users shown, their numbers and golden tickets. */
class LeaderBoardModel(
    val position: Int,
    val peopleCount: Int,
    val bonusDataGb: Double,
    val leaderUserList: MutableList<LeaderUserModel>,
    val serviceInstanceNumbers: List<String>,
    val ticketCount: Int
) : Serializable, Comparable<LeaderBoardModel> {
    /** The natural order is by rank, so the board lists its groups from the first position down. */
    override fun compareTo(other: LeaderBoardModel): Int = position.compareTo(other.position)
}
