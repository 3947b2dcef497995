package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.BonusScreenDataModel
import retrofit2.Response

/**
 * Two-response variant that fills only history and partner subscriptions. Every other section
 * stays null. Subscription comes first here, unlike in the five- and six-argument mappers.
 */
private class BonusScreenMapper2(
    private val bonusRepository: BonusRepository,
) : (Response<*>, Response<*>) -> BonusScreenDataModel {
    override fun invoke(
        subscription: Response<*>,
        history: Response<*>,
    ): BonusScreenDataModel {
        val (bonusHistory, leaderScoreRating) = bonusRepository.parseBonusHistory(history)
        return BonusScreenDataModel(
            referralDataModel = null,
            basicDataModel = null,
            bonusHistory = bonusHistory,
            leaderScoreRating = leaderScoreRating,
            surpriseBonusList = null,
            bonusBannerPair = null,
            partnerSubscriptions = bonusRepository.parsePartnerSubscriptions(subscription),
        )
    }
}
