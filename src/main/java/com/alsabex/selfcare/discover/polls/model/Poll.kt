package com.alsabex.selfcare.discover.polls.model

import app.polls.model.BonusListItem
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * A poll of the polling game: its question, its choices (each with its result once voted), how many
 * took part, its kind and state, and what its card shows and shares. Two copies of one poll are
 * equal, so the poll a vote returns replaces its old copy in the list.
 */
class Poll(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("participants") val participants: Int = 0,
    @SerializedName("choices") val choices: List<Choice>? = null,
    @SerializedName("settings") val settings: Settings? = null,
    @SerializedName("state") val state: State? = null,
    @SerializedName("time_left") val timeLeft: String = "",
    @SerializedName("upcoming_time_left") val upcomingTimeLeft: String? = null,
    @SerializedName("submitter_name") val submitterName: String? = null,
    @SerializedName("bg_img_url") val bgImgUrl: String? = null,
    @SerializedName("share_details") val shareDetails: ShareDetails? = null,
) : BonusListItem {

    /** A choice; its result is null until the user has voted on the poll. */
    class Choice(
        @SerializedName("id") val id: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("img_url") val imgUrl: String? = null,
        @SerializedName("result") val result: Result? = null,
    )

    /** selected: the user's own choice; percentage: its share of the votes. */
    class Result(
        @SerializedName("selected") val selected: Boolean = false,
        @SerializedName("percentage") val percentage: Int? = null,
    )

    /** The poll's kind and the number of columns of its choice grid. */
    class Settings(
        @JsonAdapter(PollType.Adapter::class) @SerializedName("type") val type: PollType? = null,
        @SerializedName("columns") val columns: Int? = null,
    )

    class ShareDetails(@SerializedName("share_text") val shareText: String? = null)

    override fun equals(other: Any?) = other is Poll && other.id == id

    override fun hashCode() = id.hashCode()
}
