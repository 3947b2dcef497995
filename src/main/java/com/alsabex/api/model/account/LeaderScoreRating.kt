package com.alsabex.api.model.account

import java.io.Serializable

/** The user's place in the referral leaderboard. */
class LeaderScoreRating(
    val bonusDataGB: Double,
    val count: Int,
    val position: Int,
    val needToReachGb: Double,
    val goldenTickets: Boolean,
    val goldenTicketsCount: Int,
    val goldenTicketsPosition: Int,
) : Serializable
