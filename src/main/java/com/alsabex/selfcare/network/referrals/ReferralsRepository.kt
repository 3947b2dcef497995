/*
 * Exposes the referral endpoints of ReferralApi as Rx streams for the referral screens. Each call
 * is independent and holds no state besides the injected API. The contact broadcast gets its
 * scheduling built by hand, with Single operators around the API Single. The ranking page is
 * turned into an ordered list of screen items. Adding a referral code wraps the code in a JSON
 * body and returns the API's Single unchanged.
 */
package com.alsabex.selfcare.network.referrals

import app.broadcast.BroadcastContactResponse as BroadcastResponse
import app.broadcast.ContactList
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.referrals.ReferralItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers
import referral.api.ReferralApi
import ke.BannerItem
import ke.LeaderboardItem
import ke.ReferralInfoItem
import ke.ReferralSummaryItem
import ke.RewardItem
import util.MessageFormat as SingleRetry

class ReferralsRepository(val referralApi: ReferralApi) {

    fun broadcastContacts(contactList: ContactList): SingleMap<BroadcastResponse, BroadcastResponse> {
        val subscribed = referralApi.broadcastSms(contactList).subscribeOn(Schedulers.io())
        // The API call subscribes on the IO scheduler and delivers on the Android main thread, and
        // that chain is passed to SingleRetry.retry with 0L.
        val retried = SingleRetry.retry(0L, SingleObserveOn(subscribed, AndroidSchedulers.mainThread()))
        // The mapping function is the identity, so the response passes through unchanged and only
        // the declared SingleMap type changes.
        return SingleMap(retried, Function<BroadcastResponse, BroadcastResponse> { it })
    }

    /**
     * The list order is fixed: the summary always comes first and the banner always last. Reward,
     * friends info and leaderboard are added in between only when non-null. For example, a page
     * with null reward and null leaderboard gives three items: summary, info, banner.
     */
    fun getReferralsListData(): Observable<List<ReferralItem>> {
        return referralApi.getReferralRankingPage()
                .compose(IoMainObservableTransformer(0L))
                .map { page ->
                    mutableListOf<ReferralItem>().also {
                        it.add(ReferralSummaryItem(page.referralCodeSummary))
                        page.referralReward?.let { reward -> it.add(RewardItem(reward)) }
                        page.referredFriendsSummary
                                ?.let { referredFriendsSummaryItem ->
                                    it.add(ReferralInfoItem(referredFriendsSummaryItem))
                                }
                        page.leaderboardSummary?.let { leadeboardItem -> it.add(LeaderboardItem(leadeboardItem)) }
                        it.add(
                                BannerItem(
                                        page.description,
                                        page.termsAndCondition,
                                        page.benefits,
                                        page.bannerImageUrl
                                )
                        )
                    }
                }
    }

    fun addReferralCode(referralCode: String): io.reactivex.Single<app.referral.ReferralCodeModel> {
        // The body has a single property, for example "ABC" becomes {"referral_code":"ABC"}. An
        // empty code is sent as it is, with no check.
        val request = com.google.gson.JsonObject()
        request.addProperty("referral_code", referralCode)
        return referralApi.addReferralCode(request)
    }
}
