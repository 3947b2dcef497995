package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.BonusScreenDataModel
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Combines five responses into the bonus screen model with no referral section. All parameters
 * share the type Response<ResponseBody>, so callers must pass them in the order of invoke.
 */
private class BonusScreenMapper5(
    private val bonusRepository: BonusRepository,
) : (
    Response<ResponseBody>,
    Response<ResponseBody>,
    Response<ResponseBody>,
    Response<ResponseBody>,
    Response<ResponseBody>,
) -> BonusScreenDataModel {
    override fun invoke(
        accountUsage: Response<ResponseBody>,
        surpriseBonusList: Response<ResponseBody>,
        bonusBannerModel: Response<ResponseBody>,
        history: Response<ResponseBody>,
        subscription: Response<ResponseBody>,
    ): BonusScreenDataModel {
        // History parsing returns both the bonus history and the leader score rating.
        val (bonusHistory, leaderScoreRating) = bonusRepository.parseBonusHistory(history)
        return BonusScreenDataModel(
            referralDataModel = null,
            dataUsageModel = bonusRepository.parseDataUsage(accountUsage),
            bonusHistoryList = bonusHistory,
            leaderScoreRating = leaderScoreRating,
            surpriseBonusList = bonusRepository.parseBirthdayList(surpriseBonusList),
            bonusBannerModel = bonusRepository.parseBonusBanner(bonusBannerModel),
            partnerSubscriptionList = bonusRepository.parsePartnerSubscriptions(subscription),
        )
    }
}
