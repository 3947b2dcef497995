package com.alsabex.api.model.account

import java.io.Serializable

/** The user's referral code, its bonuses, the accounts referred and the texts to share it. */
class ReferralDataModel(
    val code: Int,
    val referralCode: String?,
    val price: PriceModel?,
    val bonus: BasicDataModel?,
    val bonusRecurrent: Boolean,
    val firstBonus: BasicDataModel?,
    val firstBonusRecurrent: Boolean,
    val referrals: List<ReferralModel>?,
    val shareDetails: ShareDetails?,
    val waiveAmount: PriceModel?,
    val oldCode: String?,
) : Serializable {

    class ShareDetails(
        val facebookTitle: String?,
        val facebookBody: String?,
        val messageBody: String?,
        val bannerTitle: String?,
        val bannerText: String?,
        val remindBody: String?,
        val permissionPopupTitle: String?,
        val permissionPopupDescription: String?,
    ) : Serializable
}
