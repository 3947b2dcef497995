/*
 * Builds the full bonus screen model from six responses. The referral response is parsed here, and
 * the other five go to BonusRepository. All six parameters share one type, so callers must pass
 * them in the order invoke declares. An absent or empty referral body leaves the referral section
 * null. A present body always yields a ReferralDataModel, whose data fields stay null or false
 * when its data object is missing. Malformed referral text makes the JSONObject constructor throw
 * out of invoke.
 */
package com.alsabex.selfcare.core.repository

import account.json.AccountParser
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.api.model.account.ReferralModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import device.DateFormatter
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

internal class BonusScreenMapper6(
    private val bonusRepository: BonusRepository,
) : (
    Response<ResponseBody>,
    Response<ResponseBody>,
    Response<ResponseBody>,
    Response<ResponseBody>,
    Response<ResponseBody>,
    Response<ResponseBody>,
) -> BonusScreenDataModel {
    override fun invoke(
        accountUsage: Response<ResponseBody>,
        referralCode: Response<ResponseBody>,
        surpriseBonusList: Response<ResponseBody>,
        bonusBannerModel: Response<ResponseBody>,
        history: Response<ResponseBody>,
        subscription: Response<ResponseBody>,
    ): BonusScreenDataModel {
        val (bonusHistory, leaderScoreRating) = bonusRepository.parseBonusHistory(history)
        // OkHttp's string() reads and closes the body, so this referral body cannot be read a
        // second time elsewhere.
        val referralBody = referralCode.body() as ResponseBody?
        val referralJson = referralBody?.string()
        val referralDataModel = if (referralJson != null && referralJson.isNotEmpty()) {
            val referralObject = JSONObject(referralJson)
            val statusCode = referralObject.optInt("code")
            val dataObject = referralObject.optJSONObject("data")
            var referralCodeValue: String? = null
            var price: PriceModel? = null
            var bonus: BasicDataModel? = null
            var bonusRecurrent = false
            var firstBonus: BasicDataModel? = null
            var firstBonusRecurrent = false
            var referrals: ArrayList<ReferralModel>? = null
            var waiveAmount: PriceModel? = null
            var oldCode: String? = null
            // The status code and share details are still read below when the data object is
            // missing.
            if (dataObject != null) {
                referralCodeValue = dataObject.optString("code")
                oldCode = dataObject.optString("codeOld")
                val referralArray = dataObject.optJSONArray("referrals")
                val referralList = ArrayList<ReferralModel>()
                if (referralArray != null) {
                    // Entries are added in array order, each as one ReferralModel.
                    for (index in 0 until referralArray.length()) {
                        val referralItem = referralArray.optJSONObject(index)
                        val accountNumber = referralItem.optString("accountNumber")
                        val itemBonusKb = referralItem.optInt("bonusKb")
                        val bonusAdded = referralItem.optBoolean("bonusAdded")
                        val valid = referralItem.optBoolean("valid")
                        val addedDate = DateFormatter.parseDate(referralItem.optString("addedDate"))
                        referralList.add(ReferralModel(accountNumber, itemBonusKb, bonusAdded, valid, addedDate))
                    }
                }
                // Whenever data exists, an absent referrals array still gives an empty list, not
                // null.
                referrals = referralList
                var bonusKb = dataObject.optInt("bonusKb")
                bonusRecurrent = dataObject.optBoolean("bonusRecurrent")
                waiveAmount = AccountParser.parsePrice(dataObject.optJSONObject("waiveAmount"))
                price = AccountParser.parsePrice(dataObject.optJSONObject("price"))
                // bonus is fixed before bonusKb may be overwritten. With data bonusKb 500 and
                // firstBonus bonusKb 1000, bonus is 500 KB and firstBonus is 1000 KB.
                bonus = BasicDataModel(bonusKb, UnitType.kilobyte)
                // Without a "firstBonus" object the first bonus reuses the referral bonus amount.
                val firstBonusObject = dataObject.optJSONObject("firstBonus")
                if (firstBonusObject != null) {
                    // A firstBonus object without bonusKb gives 0, not the referral amount.
                    // Without a firstBonus object, firstBonusRecurrent stays false.
                    bonusKb = firstBonusObject.optInt("bonusKb")
                    firstBonusRecurrent = firstBonusObject.optBoolean("bonusRecurrent")
                }
                firstBonus = BasicDataModel(bonusKb, UnitType.kilobyte)
            }
            // The share texts come from the top-level object, beside data, not from inside it.
            val shareObject = referralObject.optJSONObject("share")
            val shareDetails = if (shareObject != null) {
                ReferralDataModel.ShareDetails(
                    shareObject.optString("facebook_title"),
                    shareObject.optString("facebook_body"),
                    shareObject.optString("message_body"),
                    shareObject.optString("banner_title"),
                    shareObject.optString("banner_text"),
                    shareObject.optString("remind_body"),
                    shareObject.optString("permission_popup_title"),
                    shareObject.optString("permission_popup_description"),
                )
            } else {
                null
            }
            // The arguments are positional, so their order must follow the ReferralDataModel
            // constructor.
            ReferralDataModel(
                statusCode,
                referralCodeValue,
                price,
                bonus,
                bonusRecurrent,
                firstBonus,
                firstBonusRecurrent,
                referrals,
                shareDetails,
                waiveAmount,
                oldCode,
            )
        } else {
            null
        }
        // The other sections are parsed whether or not a referral model was built.
        return BonusScreenDataModel(
            referralDataModel = referralDataModel,
            dataUsageModel = bonusRepository.parseDataUsage(accountUsage),
            bonusHistoryList = bonusHistory,
            leaderScoreRating = leaderScoreRating,
            surpriseBonusList = bonusRepository.parseBirthdayList(surpriseBonusList),
            bonusBannerModel = bonusRepository.parseBonusBanner(bonusBannerModel),
            partnerSubscriptionList = bonusRepository.parsePartnerSubscriptions(subscription),
        )
    }
}
