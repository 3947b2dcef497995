package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One referrer on a leaderboard, or one referred friend. */
@Parcelize
data class Leader(
    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("points") val points: String? = null,
) : Parcelable
