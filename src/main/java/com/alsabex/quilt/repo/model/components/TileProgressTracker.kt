/*
 * Models a progress-tracker tile parsed by Gson. ProgressData holds the challenge text and images,
 * an integer progress value, a Status and an optional Reward, and the outer class pairs it with a
 * nullable Action. Status is declared on the outer class, so it is a separate type from the Status
 * in TileRewardTracker even though their JSON strings match. ProgressData compares and hashes all
 * ten properties by hand in one fixed order.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.etc.Reward
import com.google.gson.annotations.SerializedName

class TileProgressTracker(
    @JvmField
    @SerializedName("data")
    var data: ProgressData?,
    @SerializedName("action")
    var action: Action?
) : ContentItem() {

    class ProgressData(
        @SerializedName("id")
        var id: String,
        @SerializedName("tileImage")
        var tileImage: String?,
        @SerializedName("title")
        var title: String,
        @SerializedName("rewardImage")
        var rewardImage: String?,
        @SerializedName("rewardText")
        var rewardText: String?,
        @SerializedName("progressionText")
        var progressionText: String?,
        @SerializedName("description")
        var description: String?,
        @SerializedName("progressionValue")
        var progressionValue: Int,
        @SerializedName("status")
        var status: Status,
        @SerializedName("reward")
        var reward: Reward?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProgressData) return false

            if (id != other.id) return false
            if (tileImage != other.tileImage) return false
            if (title != other.title) return false
            if (rewardImage != other.rewardImage) return false
            if (rewardText != other.rewardText) return false
            if (progressionText != other.progressionText) return false
            if (description != other.description) return false
            if (progressionValue != other.progressionValue) return false
            if (status != other.status) return false
            if (reward != other.reward) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (tileImage?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + (rewardImage?.hashCode() ?: 0)
            result = 31 * result + (rewardText?.hashCode() ?: 0)
            result = 31 * result + (progressionText?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            // progressionValue is an Int, so it is added as is without a hashCode call. For
            // example, a running value of 2 becomes 31 * 2 + 40 = 102 when the value is 40.
            result = 31 * result + progressionValue
            result = 31 * result + status.hashCode()
            result = 31 * result + (reward?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // id is logged under the label challengeId, and the text begins with Data rather than
            // ProgressData.
            return "Data(challengeId=$id, tileImage=$tileImage, title=$title, rewardImage=$rewardImage, rewardText=$rewardText, progressionText=$progressionText, description=$description, progressionValue=$progressionValue, status=$status, reward=$reward)"
        }
    }

    enum class Status {
        @SerializedName("CLAIMED")
        Claimed,
        /**
         * The JSON string CLAIMABLE maps to Unclaimed, so this constant's name differs from its
         * wire value.
         */
        @SerializedName("CLAIMABLE")
        Unclaimed,
        @SerializedName("INPROGRESS")
        InProgress,
    }
}
