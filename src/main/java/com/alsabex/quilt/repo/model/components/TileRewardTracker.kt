/*
 * Models a reward-tracker tile parsed by Gson. RewardData holds a title, an optional Status and
 * reward image, progress text and an integer progress value, and it is paired with a nullable
 * Action. RewardData compares and hashes all five properties by hand. Its status is nullable,
 * unlike the one in TileProgressTracker.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileRewardTracker(
    @SerializedName("data")
    var data: RewardData?,
    @SerializedName("action")
    var action: Action?
) : ContentItem() {

    class RewardData(
        @SerializedName("title")
        var title: String,
        @SerializedName("status")
        var status: Status?,
        @SerializedName("rewardImage")
        var rewardImage: String?,
        @SerializedName("progressionText")
        var progressionText: String?,
        @SerializedName("progressionValue")
        var progressionValue: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RewardData) return false

            if (title != other.title) return false
            if (status != other.status) return false
            if (rewardImage != other.rewardImage) return false
            if (progressionText != other.progressionText) return false
            if (progressionValue != other.progressionValue) return false

            return true
        }

        override fun hashCode(): Int {
            // With status, rewardImage and progressionText all null, the result reduces to the
            // title hash times 31 to the fourth power plus progressionValue, wrapping on Int
            // overflow.
            var result = title.hashCode()
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (rewardImage?.hashCode() ?: 0)
            result = 31 * result + (progressionText?.hashCode() ?: 0)
            result = 31 * result + progressionValue
            return result
        }

        override fun toString(): String {
            return "Data(title=$title, status=$status, rewardImage=$rewardImage, progressionText=$progressionText, progressionValue=$progressionValue)"
        }
    }

    enum class Status {
        @SerializedName("CLAIMED")
        Claimed,
        /**
         * CLAIMABLE on the wire becomes Unclaimed, as in TileProgressTracker, but the two Status
         * enums are distinct types and cannot be swapped for each other.
         */
        @SerializedName("CLAIMABLE")
        Unclaimed,
        @SerializedName("INPROGRESS")
        InProgress,
    }
}
