/*
 * Models a list of reward challenges read from JSON by Gson. A response holds a code and a result,
 * the result holds a list of challenges, and each challenge carries its status, reward, claimed
 * benefit, error, expiry and buttons. RewardBenefit and Action come from other packages and are
 * held as they are. Every non-enum class except ChallengeAction defines equals and hashCode by
 * hand over its fields, with each null adding 0 to the hash, so instances compare by content.
 */
package com.alsabex.api.model.rewards

import com.google.gson.annotations.SerializedName

import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.api.model.common.Action

import java.io.Serializable

/**
 * code is null when the key is absent, and Gson sets both fields by reflection even though they
 * are val.
 */
class ChallengesResponse : Serializable {
    @SerializedName(value = "code")
    val code: Int? = null

    @SerializedName(value = "result")
    val result: ChallengeResult? = null

    override fun hashCode(): Int {
        // The local is named result1 so that it does not shadow the result property. For example,
        // code 200 with a null result hashes to 31*200+0 = 6200.
        var result1 = code ?: 0
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengesResponse) return false

        if (code != other.code) return false
        if (result != other.result) return false

        return true
    }

    override fun toString(): String {
        return "ChallengesResponse(code=$code, result=$result)"
    }

    /**
     * This defaults to an empty list, so a result without a challenges key iterates as empty
     * rather than null.
     */
    class ChallengeResult {
        @SerializedName(value = "challenges")
        val challenges: List<Challenge> = listOf()

        override fun hashCode(): Int {
            return challenges.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChallengeResult) return false

            if (challenges != other.challenges) return false

            return true
        }

        override fun toString(): String {
            // This prints as Result(...), not as the class name.
            return "Result(challenges=$challenges)"
        }
    }

    /**
     * One entry of the challenges list. Every field is nullable, so callers must handle any key
     * being absent.
     */
    class Challenge {

        @SerializedName(value = "id")
        val id: String? = null

        @SerializedName(value = "title")
        val title: String? = null

        @SerializedName(value = "description")
        val description: String? = null

        @SerializedName(value = "status")
        val status: Status? = null

        @SerializedName(value = "reward")
        val reward: Reward2? = null

        @SerializedName(value = "claimed_benefit")
        val claimedBenefit: RewardBenefit? = null

        @SerializedName(value = "error")
        val error: ChallengeError? = null

        @SerializedName(value = "challenge_expiry_ts")
        val challengeExpiryTs: Long? = null

        /**
         * actions is the only field left out of equals, hashCode and toString, so two challenges
         * that differ only in their buttons compare equal.
         */
        @SerializedName(value = "actions")
        val actions: List<ChallengeAction>? = null

        /**
         * Fields are folded in declaration order with the multiplier 31. The order changes the
         * hash value but not equality.
         */
        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (reward?.hashCode() ?: 0)
            result = 31 * result + (claimedBenefit?.hashCode() ?: 0)
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + (challengeExpiryTs?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Challenge) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (status != other.status) return false
            if (reward != other.reward) return false
            if (claimedBenefit != other.claimedBenefit) return false
            if (error != other.error) return false
            if (challengeExpiryTs != other.challengeExpiryTs) return false

            return true
        }

        override fun toString(): String {
            // claimedBenefit is labelled claimResponse and error is labelled claimedDummyBenefit,
            // so log lines carry those names.
            return "Challenges(id=$id, title=$title, description=$description, status=$status, reward=$reward, " +
                    "claimResponse=$claimedBenefit, claimedDummyBenefit=$error, " +
                    "challenge_expiry_ts=$challengeExpiryTs)"
        }
    }

    /** A challenge's button: with isEnabledError, pressing it shows this dialog instead of claiming. */
    class ChallengeAction : Serializable {
        /**
         * No equals or hashCode is defined in this class, so two actions are equal only when they
         * are the same instance.
         */
        @SerializedName(value = "is_enabled_error")
        val isEnabledError: Boolean? = null

        @SerializedName(value = "dialog_title_text")
        val dialogTitleText: String? = null

        @SerializedName(value = "dialog_content_text")
        val dialogContentText: String? = null

        @SerializedName(value = "action")
        val action: Action? = null

        @SerializedName(value = "positive_button_error_text")
        val positiveButtonErrorText: String? = null
    }

    /**
     * This is read from a challenge's error key, and toString prints it as ClaimedDummyBenefit.
     */
    class ChallengeError {
        @SerializedName(value = "title")
        val title: String? = null

        @SerializedName(value = "description")
        val description: String? = null

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChallengeError) return false

            if (title != other.title) return false
            if (description != other.description) return false

            return true
        }

        override fun toString(): String {
            return "ClaimedDummyBenefit(title=$title, description=$description)"
        }
    }

    /**
     * CLAIMABLE maps to Unclaimed, and an unrecognized status string reads as null.
     */
    enum class Status {
        @SerializedName(value = "CLAIMED")
        Claimed,

        @SerializedName(value = "CLAIMABLE")
        Unclaimed,

        @SerializedName(value = "INPROGRESS")
        InProgress,
    }

    /**
     * This prints as Reward(...) in toString.
     */
    class Reward2 {
        @SerializedName(value = "benefits")
        val benefits: List<RewardBenefit>? = null

        @SerializedName(value = "allocated_benefit")
        val allocatedBenefit: RewardBenefit? = null

        /**
         * attemptsLeft arrives as a string, not a number, so any counting needs a parse first.
         */
        @SerializedName(value = "attempts_left")
        val attemptsLeft: String? = null

        @SerializedName(value = "reward_expiry_ts")
        val rewardExpiryTs: Long? = null

        /**
         * For example, when only rewardExpiryTs is set, to 5, the hash is 31*(31*(31*0+0)+0)+5 =
         * 5.
         */
        override fun hashCode(): Int {
            var result = benefits?.hashCode() ?: 0
            result = 31 * result + (allocatedBenefit?.hashCode() ?: 0)
            result = 31 * result + (attemptsLeft?.hashCode() ?: 0)
            result = 31 * result + (rewardExpiryTs?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Reward2) return false

            if (benefits != other.benefits) return false
            if (allocatedBenefit != other.allocatedBenefit) return false
            if (attemptsLeft != other.attemptsLeft) return false
            if (rewardExpiryTs != other.rewardExpiryTs) return false

            return true
        }

        override fun toString(): String {
            return "Reward(benefits=$benefits, allocatedBenefit=$allocatedBenefit, attempts_left=$attemptsLeft, " +
                    "reward_expiry_ts=$rewardExpiryTs)"
        }
    }

}
