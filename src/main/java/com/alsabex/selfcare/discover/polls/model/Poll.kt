package com.alsabex.selfcare.discover.polls.model

import app.polls.model.BonusListItem
import com.google.gson.annotations.SerializedName

/** A poll of the polling game: its question and how many took part. */
class Poll(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("participants") val participants: Int = 0,
) : BonusListItem
