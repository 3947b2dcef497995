/*
 * Holds a referral reply as plain serializable values. A bonus pairs a BasicDataModel with a flag
 * for whether it recurs, once for referrals in general and once for the first referral.
 * ShareDetails groups the texts used to share and remind.
 */
package com.alsabex.api.model.account

import java.io.Serializable

/** The user's referral code, its bonuses, the accounts referred and the texts to share it. */
class ReferralDataModel(
    val code: Int,
    val referralCode: String?,
    val price: PriceModel?,
    val bonusDataModel: BasicDataModel?,
    val isRecurrent: Boolean,
    val firstReferralBonusDataModel: BasicDataModel?,
    val firstReferralIsRecurrent: Boolean,
    val referrals: List<ReferralModel>?,
    val shareDetails: ShareDetails?,
    val waivePrice: PriceModel?,
    val oldReferralCode: String?,
) : Serializable {

    /**
     * The share texts for social posts, messages, the banner, reminders and the permission popup;
     * each may be null.
     */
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
