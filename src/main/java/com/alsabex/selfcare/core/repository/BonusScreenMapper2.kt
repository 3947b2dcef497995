/*
 * Builds a bonus screen model from a subscription response and a history response. Only the bonus
 * history, the leader score rating and the partner subscriptions are filled, and every other
 * section stays null. BonusRepository does all the parsing.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.BonusScreenDataModel
import okhttp3.ResponseBody
import retrofit2.Response

private class BonusScreenMapper2(
    private val bonusRepository: BonusRepository,
) : (Response<ResponseBody>, Response<ResponseBody>) -> BonusScreenDataModel {
    override fun invoke(
        subscription: Response<ResponseBody>,
        history: Response<ResponseBody>,
    ): BonusScreenDataModel {
        // One call on the history response yields both the bonus list and the leader score rating.
        val (bonusHistory, leaderScoreRating) = bonusRepository.parseBonusHistory(history)
        return BonusScreenDataModel(
            referralDataModel = null,
            dataUsageModel = null,
            bonusHistoryList = bonusHistory,
            leaderScoreRating = leaderScoreRating,
            surpriseBonusList = null,
            bonusBannerModel = null,
            partnerSubscriptionList = bonusRepository.parsePartnerSubscriptions(subscription),
        )
    }
}
