package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import aq.b_2
import kotlinx.parcelize.Parcelize

/** One referrer on a leaderboard, or one referred friend. */
@Parcelize
data class Leader(
    @b_2("rank") val rank: Int? = null,
    @b_2("name") val name: String? = null,
    @b_2("points") val points: String? = null,
) : Parcelable
