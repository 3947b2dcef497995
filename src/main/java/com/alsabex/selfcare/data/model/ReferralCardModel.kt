/*
 * Pairs optional referral data with an optional leader score rating for a referral card. Both are
 * private and can be reached only through their getters.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.LeaderScoreRating
import com.alsabex.api.model.account.ReferralDataModel

data class ReferralCardModel(
    private val referralDataModel: ReferralDataModel?,
    private val leaderScoreRating: LeaderScoreRating?
) : BaseDataModel() {

    fun getLeaderScoreRating() = leaderScoreRating

    fun getReferralDataModel() = referralDataModel

    companion object {
        private const val serialVersionUID = 1534204800L
    }
}
