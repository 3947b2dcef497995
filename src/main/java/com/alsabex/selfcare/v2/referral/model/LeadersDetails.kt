package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import aq.b_2
import kotlinx.parcelize.Parcelize

/** One leaderboard tab: its title and its ranked referrers. */
@Parcelize
data class LeadersDetails(
    @b_2("title") val title: String? = null,
    @b_2("name") val name: String? = null,
    @b_2("leaders") val leaders: List<Leader>? = null,
    @b_2("empty_message") val emptyMessage: String? = null,
    @b_2("info") val info: String? = null,
) : Parcelable
