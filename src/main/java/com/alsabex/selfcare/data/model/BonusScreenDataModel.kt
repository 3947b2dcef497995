/*
 * Serializable bundle of everything the bonus screen shows: referral data, data usage, bonus
 * history, leader rating, surprise bonuses, banner and partner subscriptions. Only dataUsageModel
 * is a var, so it alone can be swapped after construction.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.AvailableBonusModel
import com.alsabex.api.model.account.BonusBannerModel
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.LeaderScoreRating
import com.alsabex.api.model.account.PartnerSubscriptionModel
import com.alsabex.api.model.account.ReferralDataModel

data class BonusScreenDataModel(
    val referralDataModel: ReferralDataModel?,
        /*
        * Data Usage Summary
        * */
    var dataUsageModel: DataUsageModel?,
    val bonusHistoryList: List<BonusHistoryModel>,
    val leaderScoreRating: LeaderScoreRating?,
    val surpriseBonusList: List<AvailableBonusModel>?,
    val bonusBannerModel: BonusBannerModel?,
    val partnerSubscriptionList: List<PartnerSubscriptionModel>?
) : BaseDataModel(), java.io.Serializable {

    private var avatarId: String? = null

    /**
     * The partner code is matched ignoring case, and the first match is returned. The result is
     * null when the list is null or empty or nothing matches.
     */
    fun findPartnerEzLinkSubscription(): PartnerSubscriptionModel? {
        return partnerSubscriptionList?.find {
            "partner-ez-link".equals(it.mPartnerCode, true)
        }
    }

}
