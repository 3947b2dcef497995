package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.BonusScreenDataModel
import retrofit2.Response

/**
 * Combines five responses into the bonus screen model with no referral section. All parameters
 * share the type Response<*>, so callers must pass them in the order of invoke.
 */
private class BonusScreenMapper5(
    private val bonusRepository: BonusRepository,
) : (
    Response<*>,
    Response<*>,
    Response<*>,
    Response<*>,
    Response<*>,
) -> BonusScreenDataModel {
    override fun invoke(
        accountUsage: Response<*>,
        surpriseBonusList: Response<*>,
        bonusBannerModel: Response<*>,
        history: Response<*>,
        subscription: Response<*>,
    ): BonusScreenDataModel {
        // History parsing returns both the bonus history and the leader score rating.
        val (bonusHistory, leaderScoreRating) = bonusRepository.parseBonusHistory(history)
        return BonusScreenDataModel(
            referralDataModel = null,
            basicDataModel = bonusRepository.parseDataUsage(accountUsage),
            bonusHistory = bonusHistory,
            leaderScoreRating = leaderScoreRating,
            surpriseBonusList = bonusRepository.parseBirthdayList(surpriseBonusList),
            bonusBannerPair = bonusRepository.parseBonusBanner(bonusBannerModel),
            partnerSubscriptions = bonusRepository.parsePartnerSubscriptions(subscription),
        )
    }
}
