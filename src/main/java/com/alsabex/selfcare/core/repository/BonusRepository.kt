/*
 * Loads and parses the bonus data for the account's bonus screens. getBonusScreen merges a header
 * item with the polls from feedApi into one list. getBonusScreenData fetches six raw replies
 * together and hands them, in a fixed order, to one mapper. The parse methods turn a raw Retrofit
 * response into models. Each reads the body text once, and a missing body or empty text gives null
 * or an empty result rather than an error. Text that is not a JSON object makes JSONObject throw.
 * Leaderboard and bonus activation pass their reply through jsonBody into a mapper.
 */
package com.alsabex.selfcare.core.repository

import rxutil.withDelay
import android.text.TextUtils
import account.json.BonusParser
import account.json.UsageResponse
import app.polls.model.BonusHeader
import app.polls.model.BonusListItem
import app.discover.api.DiscoverApi
import app.user.CredentialsPreferences
import com.alsabex.api.model.account.AvailableBonusModel
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.BonusBannerModel
import com.alsabex.api.model.account.BonusDataModel
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.LeaderScoreRating
import com.alsabex.api.model.account.PartnerBonusModel
import com.alsabex.api.model.account.PartnerCurrentCycleModel
import com.alsabex.api.model.account.PartnerSubscriptionModel
import com.alsabex.api.model.account.PartnerTotalBonusModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import device.DateFormatter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import network.api.AddonApi
import network.api.BonusApi
import org.json.JSONObject
import retrofit2.Response
import okhttp3.ResponseBody
import io.reactivex.schedulers.Schedulers

/**
 * bonusApi serves the leaderboard, the bonus activation and all six bonus-screen requests. feedApi
 * serves the polls.
 */
class BonusRepository(
    val bonusApi: AddonApi,
    val accountApi: BonusApi,
    val feedApi: DiscoverApi,
    val sessionApi: CredentialsPreferences,
) {

    /**
     * Sends the same request as activateBonus but reads the reply with parseDataUsage. The result
     * is the reply's data usage rather than a code.
     */
    fun availableBonusSetApi(bonusId: String) =
        bonusApi.availableBonusSet(bonusId).map {
            parseDataUsage(it)
        }

    fun getBonusScreen(): Single<List<BonusListItem>> {
        // The list is built from a BonusHeader plus each poll as its own item. The polls request
        // runs on the io scheduler and is observed on the Android main thread. mergeDelayError
        // holds a polls error until the header source has also finished. toList then fails rather
        // than emitting a partial list.
        @Suppress("UNCHECKED_CAST")
        return Observable.mergeDelayError(listOf(
            Observable.just(BonusHeader()),
            withDelay(0L, feedApi.getPolls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                .flatMapObservable { Observable.fromIterable(it.toList()) },
        ) as Iterable<Observable<BonusListItem>>)
            .toList()
    }

    /**
     * Returns null when the body is absent or its text is empty. Otherwise the whole text must be
     * a JSON object, and UsageResponse supplies dataUsage.
     */
    fun parseDataUsage(response: Response<ResponseBody>): DataUsageModel? {
        var dataUsageModel: DataUsageModel? = null
        val body = response.body()
        if (body != null) {
            // string() consumes the body, so each response can be parsed only once, whichever
            // parse method reads it.
            val jsonString = body.string()
            if (!jsonString.isNullOrEmpty()) {
                val jsonObject = JSONObject(jsonString)
                val responseUsage = UsageResponse(jsonObject)
                dataUsageModel = responseUsage.dataUsage
            }
        }
        return dataUsageModel
    }

    /**
     * A banner comes back only when bonus_banner_data exists, joined_date parses to a date,
     * earned_data exists and its value is above zero. For example, value 0.5 yields a banner,
     * while a missing value (default 0.0) or a negative one yields null.
     */
    fun parseBonusBanner(response: Response<ResponseBody>): BonusBannerModel? {
        var result: BonusBannerModel? = null
        val body = response.body()
        if(body != null) {
            val text = body.string()
            if(!text.isNullOrEmpty()) {
                val json = JSONObject(text)
                val bonuBannerData = json.optJSONObject("bonus_banner_data")
                if(bonuBannerData != null) {
                    val eligibleDate = DateFormatter.parseDate(bonuBannerData.optString("joined_date"))
                    val earnedData = bonuBannerData.optJSONObject("earned_data")
                    if(eligibleDate != null && earnedData != null) {
                        val value = earnedData.optDouble("value", 0.0)
                        if(value > 0.0) {
                            val bonusType = earnedData.optString("type")
                            val unitType = DateFormatter.parseUnitType(earnedData.optString("unit"))
                            val usageType = DateFormatter.parseUsageType(bonusType)
                            // The joined date serves as the bonus data's date as well as the
                            // banner's date. earned_data.type gives the usage type and unit gives
                            // the unit type.
                            val bonusData = BonusDataModel(eligibleDate, "", value, usageType,null, unitType, null)
                            result = BonusBannerModel(eligibleDate, bonusData)
                        }
                    }
                }
            }
        }
        return result
    }

    fun parseBirthdayList(response: Response<ResponseBody>): List<AvailableBonusModel> {
        val body = response.body()
        if(body != null) {
            val text = body.string()
            if(text != null) {
                // An empty text returns an empty list before JSONObject is built, because
                // JSONObject throws on empty text.
                if(text.isNullOrEmpty()) return emptyList()
                val json = JSONObject(text)
                val birthdayJson = json.optJSONObject("birthday")
                // A missing birthday object or list is passed as null to parseAvailableBonuses.
                val list = BonusParser.parseAvailableBonuses(birthdayJson?.optJSONArray("list"))
                val surpriseJson = json.optJSONObject("surprise")
                // the surprise list is parsed as well, but only the birthday list is returned
                BonusParser.parseAvailableBonuses(surpriseJson?.optJSONArray("list"))
                return list
            }
        }
        return emptyList()
    }

    /**
     * Returns the history entries paired with the leader rating. A missing body or empty text
     * gives an empty list and a null rating.
     */
    fun parseBonusHistory(response: Response<ResponseBody>): Pair<List<BonusHistoryModel>, LeaderScoreRating?> {
        val body = response.body()
        if(body != null) {
            val text = body.string()
            if(text != null) {
                if(text.isNullOrEmpty()) return emptyList<BonusHistoryModel>() to null
                val json = JSONObject(text)
                val historyJson = json.optJSONObject("history")
                val historyArray = historyJson?.optJSONArray("list")
                val ratingJson = json.optJSONObject("rating")
                // The rating is null only when the reply has no rating object. If that object
                // exists but has no inner rating object, count, position and the golden-ticket
                // fields stay 0 or false and needToReachGb stays 0.0.
                val rating = ratingJson?.let {
                    // optDouble without a default gives NaN when dataGb is absent or not a number.
                    // The same holds for needToReachGb when the inner object lacks it.
                    val dataGb = it.optDouble("dataGb")
                    val ratingObject = ratingJson.optJSONObject("rating")
                    var count = 0
                    var position = 0
                    var needToReachGb = 0.0
                    var goldenTickets = false
                    var goldenTicketsCount = 0
                    var goldenTicketsPosition = 0
                    ratingObject?.let {
                        count = ratingObject.optInt("count")
                        position = ratingObject.optInt("position")
                        needToReachGb = ratingObject.optDouble("needToReachGb")
                        goldenTickets = ratingObject.optBoolean("goldenTickets")
                        goldenTicketsCount = ratingObject.optInt("goldenTicketsCount")
                        goldenTicketsPosition = ratingObject.optInt("goldenTicketsPosition")
                    }
                    LeaderScoreRating(dataGb, count, position, needToReachGb, goldenTickets, goldenTicketsCount, goldenTicketsPosition)
                }
                val result = mutableListOf<BonusHistoryModel>()
                historyArray?.let { array ->
                    for(i in 0 until array.length()) {
                        // Elements that are not JSON objects are skipped, so the result can be
                        // shorter than the array.
                        val bonusJson = array.optJSONObject(i)
                        if(bonusJson != null) {
                            val id = bonusJson.optString("id")
                            val productType = bonusJson.optString("product_type")
                            // product_kb is read as an Int, 0 when absent, and kept as kilobytes.
                            // A value of 1048576 gives an amount of 1048576 kilobytes.
                            val productKb = bonusJson.optInt("product_kb")
                            val validUntil = DateFormatter.parseDate(bonusJson.optString("valid_until"))
                            val addedDate = DateFormatter.parseDate(bonusJson.optString("added_date"))
                            // Matching ignores case and uses whole-string equality, so
                            // "Promo_Grab" becomes promo_grab and never promo_grab_rewards. An
                            // empty or unlisted product_type stays other.
                            var bonusType = BonusType.other
                            if(!TextUtils.isEmpty(productType)) {
                                bonusType = when {
                                    productType.equals("birthday", ignoreCase = true) -> BonusType.birthday
                                    productType.equals("referral", ignoreCase = true) -> BonusType.referral
                                    productType.equals("loyalty", ignoreCase = true) -> BonusType.loyalty
                                    productType.equals("promo", ignoreCase = true) -> BonusType.promo
                                    productType.equals("promo_national_day", ignoreCase = true) -> BonusType.promo_national_day
                                    productType.equals("promo_zalora", ignoreCase = true) -> BonusType.promo_zalora
                                    productType.equals("promo_grab", ignoreCase = true) -> BonusType.promo_grab
                                    productType.equals("promo_grab_rewards", ignoreCase = true) -> BonusType.promo_grab_rewards
                                    productType.equals("promo_nrod", ignoreCase = true) -> BonusType.promo_nrod
                                    productType.equals("promo_lazada", ignoreCase = true) -> BonusType.promo_lazada
                                    productType.equals("surprise", ignoreCase = true) -> BonusType.surprise
                                    productType.equals("selfcare_install", ignoreCase = true) -> BonusType.selfcare_install
                                    productType.equals("gentwo_install", ignoreCase = true) -> BonusType.gentwo_install
                                    productType.equals("portin", ignoreCase = true) -> BonusType.portin
                                    productType.equals("promo_contract_buster", ignoreCase = true) -> BonusType.promo_contract_buster
                                    productType.equals("promo_gumtree", ignoreCase = true) -> BonusType.promo_gumtree
                                    productType.equals("promo_new_year", ignoreCase = true) -> BonusType.promo_new_year
                                    else -> BonusType.other
                                }
                            }
                            // optString gives an empty string, not null, for each absent metadata,
                            // title or imageId field.
                            val metadata1 = bonusJson.optString("metadata1")
                            val metadata2 = bonusJson.optString("metadata2")
                            val metadata3 = bonusJson.optString("metadata3")
                            val metadata4 = bonusJson.optString("metadata4")
                            val metadata5 = bonusJson.optString("metadata5")
                            val title = bonusJson.optString("title")
                            val imageId = bonusJson.optString("imageId")
                            val amount = BasicDataModel(productKb, UnitType.kilobyte)
                            val bonus = BonusHistoryModel(id, bonusType, amount, addedDate, validUntil, metadata1, metadata2, metadata3, metadata4, metadata5, title, imageId)
                            result.add(bonus)
                        }
                    }
                }
                // The entries keep the array's order, minus any skipped elements.
                return result to rating
            }
        }
        return emptyList<BonusHistoryModel>() to null
    }

    /**
     * Reads the result array into subscriptions in array order. A missing array gives an empty
     * list, and elements that are not objects are skipped.
     */
    fun parsePartnerSubscriptions(response: Response<ResponseBody>) : List<PartnerSubscriptionModel> {
        val body = response.body()
        if(body != null) {
            val text = body.string()
            if(text != null) {
                if(text.isNullOrEmpty()) return emptyList()
                val json : JSONObject = JSONObject(text)
                val result = mutableListOf<PartnerSubscriptionModel>()
                val subscriptionArray = json.optJSONArray("result")
                if(subscriptionArray != null) {
                    for(subscriptionIndex in 0 until subscriptionArray.length()) {
                        val subscriptionJson = subscriptionArray.optJSONObject(subscriptionIndex)
                        if(subscriptionJson != null) {
                            val subscribed = subscriptionJson.optBoolean("subscribed")
                            // The text fields go through DateFormatter.optStringOrDefault with
                            // null as the default. last_updated and the other dates are read with
                            // optString and then DateFormatter.parseDate.
                            val partnerId = DateFormatter.optStringOrDefault(subscriptionJson, "partner_id", null)
                            val name = DateFormatter.optStringOrDefault(subscriptionJson, "name", null)
                            val title = DateFormatter.optStringOrDefault(subscriptionJson, "title", null)
                            val subTitle = DateFormatter.optStringOrDefault(subscriptionJson, "sub_title", null)
                            val description = DateFormatter.optStringOrDefault(subscriptionJson, "description", null)
                            val disclaimer = DateFormatter.optStringOrDefault(subscriptionJson, "disclaimer", null)

                            // deeplinks is null when there is no deeplink object. Inside it, the
                            // android and ios links can each be null on their own when their
                            // object is missing.
                            val deeplinksObject = subscriptionJson.optJSONObject("deeplink")
                            val deeplinks = deeplinksObject?.let {
                                val androidDeeplink = deeplinksObject.optJSONObject("android")?.let {
                                    val appLink = DateFormatter.optStringOrDefault(it, "app_link", null)
                                    val storeLink = DateFormatter.optStringOrDefault(it, "store_link", null)
                                    PartnerSubscriptionModel.Deeplink(appLink, storeLink)
                                }
                                val iosDeeplink = deeplinksObject.optJSONObject("ios")?.let {
                                    val appLink = DateFormatter.optStringOrDefault(it, "app_link", null)
                                    val storeLink = DateFormatter.optStringOrDefault(it, "store_link", null)
                                    PartnerSubscriptionModel.Deeplink(appLink, storeLink)
                                }
                                PartnerSubscriptionModel.Deeplinks(androidDeeplink, iosDeeplink)
                            }

                            val buttonTitle = DateFormatter.optStringOrDefault(subscriptionJson, "button_title", null)
                            val lastUpdated = DateFormatter.parseDate(subscriptionJson.optString("last_updated"))
                            // currentCycle is null without current_cycle. An absent points_balance
                            // or points_cap defaults to 0.0, and points_redeemed defaults to
                            // false.
                            val currentCycle = subscriptionJson.optJSONObject("current_cycle")?.let {
                                val pointsBalance = it.optDouble("points_balance", 0.0)
                                val pointsCap = it.optDouble("points_cap", 0.0)
                                val unit = DateFormatter.parseUnitType(DateFormatter.optStringOrDefault(it, "unit", null))
                                val pointsRedeemed = it.optBoolean("points_redeemed")
                                val cycleTitle = DateFormatter.optStringOrDefault(it, "title", null)
                                val cycleDescription = DateFormatter.optStringOrDefault(it, "description", null)
                                val startDate = DateFormatter.parseDate(it.optString("start_date"))
                                val endDate = DateFormatter.parseDate(it.optString("end_date"))
                                val cycleDisclaimer = DateFormatter.optStringOrDefault(it, "disclaimer", null)
                                // Inside this block, it refers to bonus_data, which shadows the
                                // cycle object. bonusData is null when bonus_data is missing.
                                val bonusData = it.optJSONObject("bonus_data")?.let {
                                    val value = it.optDouble("value", 0.0)
                                    val unitBonusData = DateFormatter.parseUnitType(it.optString("unit"))
                                    val date = DateFormatter.parseDate(it.optString("date"))
                                    PartnerBonusModel(value, unitBonusData, date)
                                }
                                PartnerCurrentCycleModel(pointsBalance, pointsCap, unit, pointsRedeemed, cycleTitle, cycleDescription, startDate, endDate, cycleDisclaimer, bonusData)
                            }
                            // totalBonusData is null without total_bonus_data. An absent value
                            // defaults to 0.0.
                            val totalBonusData = subscriptionJson.optJSONObject("total_bonus_data")?.let {
                                val value = it.optDouble("value", 0.0)
                                val unit = DateFormatter.parseUnitType(it.optString("unit"))
                                PartnerTotalBonusModel(value, unit)
                            }
                            val partnerSubscription = PartnerSubscriptionModel(subscribed, partnerId, name, title, subTitle, description, disclaimer, deeplinks, buttonTitle, lastUpdated, currentCycle, totalBonusData)
                            result.add(partnerSubscription)
                        }
                    }
                }
                return result
            }
        }
        return emptyList()
    }

    fun getLeaderBoardScreenData(): Single<LeaderBoardScreenData> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(bonusApi.leaderBoardGet()).map { LeaderBoardScreenMapper(it) }

    /**
     * Sends the same request as availableBonusSetApi, but through jsonBody and a code mapper, so
     * the result is an Int.
     */
    fun activateBonus(bonusId: String): Single<Int> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(bonusApi.availableBonusSet(bonusId)).map { AvailableBonusSetCodeMapper(it) }

    /** The six parts of the bonus screen are fetched together; the screen fails when one of them fails. */
    fun getBonusScreenData(): Single<BonusScreenDataModel> {
        // The order here is the order the mapper receives: 0 usage, 1 referral code, 2 available
        // bonuses, 3 banner, 4 history, 5 partner subscriptions. Reordering the list needs the
        // call below reordered too.
        val parts = listOf(
            bonusApi.accountUsageGet(), bonusApi.referralCodeGet(), bonusApi.availableBonusGet(),
            bonusApi.bonusBannerGet(), bonusApi.bonusHistoryGet(), bonusApi.partnerSubscriptionsGet(),
        )
        // A new mapper is made for each call, with this repository passed to it.
        val mapper = BonusScreenMapper6(this)
        // zip subscribes to all six requests and emits once every one has succeeded. The first
        // error fails the result and disposes the rest.
        return Single.zip(parts) { r ->
            @Suppress("UNCHECKED_CAST")
            val responses = r.map { it as Response<ResponseBody> }
            mapper(responses[0], responses[1], responses[2], responses[3], responses[4], responses[5])
        }
    }
}
