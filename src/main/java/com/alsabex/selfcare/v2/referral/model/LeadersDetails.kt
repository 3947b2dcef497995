package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One leaderboard tab: its title and its ranked referrers. */
@Parcelize
data class LeadersDetails(
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("leaders") val leaders: List<Leader>? = null,
    @SerializedName("empty_message") val emptyMessage: String? = null,
    @SerializedName("info") val info: String? = null,
) : Parcelable
