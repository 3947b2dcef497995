package com.alsabex.api.model.account

import java.io.Serializable

/** A user on the leaderboard: nickname, picture URL, number, and whether it is the signed-in user. */
class LeaderUserModel(
    val nickname: String?,
    val picture: String?,
    val serviceInstanceNumber: String?,
    val self: Boolean
) : Serializable
