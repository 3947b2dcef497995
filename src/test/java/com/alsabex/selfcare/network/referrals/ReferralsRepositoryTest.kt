package com.alsabex.selfcare.network.referrals

import ke.BannerItem
import ke.LeaderboardItem
import ke.ReferralInfoItem
import ke.ReferralSummaryItem
import ke.RewardItem
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referral.api.ReferralApi
import org.junit.Rule
import testsupport.MockBackend

/** The referral page: the user's code first, the banner last, the optional rows between (U29). */
@RunWith(RobolectricTestRunner::class)
class ReferralsRepositoryTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val repository = ReferralsRepository(
        backend.api(ReferralApi::class.java),
    )

    @Test
    fun referralPageRowsKeepTheirOrderAndSkipAbsentSections() {
        server.enqueue(MockResponse().setBody("""{"description": "Invite friends",
            "referral_code_summary": {"is_editable": true, "referral_code": "AIKO10", "title": "Your code",
                "referral_text": "Join", "referral_link": "http://localhost/r", "magic_link_button_title": "Share"},
            "referral_reward": {"title": "Get 5 GB", "subtitle": "per friend", "broadcast_button": {"title": "Invite"}},
            "leaderboard_summary": {"title": "Top referrers", "rank": "3", "subtitle": "", "description": ""},
            "terms_and_condition": {"title": "Terms"}, "banner_image_url": "http://localhost/b.png"}"""))
        val rows = repository.getReferralsListData().blockingFirst()
        assertEquals(listOf(ReferralSummaryItem::class, RewardItem::class, LeaderboardItem::class, BannerItem::class),
            rows.map { it::class })
        assertEquals("AIKO10", (rows[0] as ReferralSummaryItem).referralCodeSummary!!.referralCode)
        assertEquals(listOf(0, 1, 4, 5), rows.map { it.item.ordinal })
        assertEquals("/raas/pages/referral_n_ranking", server.takeRequest().path)

        server.enqueue(MockResponse().setBody("""{"referred_friends_summary": {"title": "2 friends joined",
            "friends_referred_count": 2, "subtitle": "", "description": ""}}"""))
        val fewer = repository.getReferralsListData().blockingFirst()
        assertEquals(listOf(ReferralSummaryItem::class, ReferralInfoItem::class, BannerItem::class), fewer.map { it::class })
    }

    @Test
    fun anEditedCodeIsSentAsTheReferralCode() {
        server.enqueue(MockResponse().setBody("{}"))
        repository.addReferralCode("AIKO20").blockingGet()
        server.takeRequest().let {
            assertEquals("POST /account/referral/code/add", "${it.method} ${it.path}")
            assertEquals("""{"referral_code":"AIKO20"}""", it.body.readUtf8())
        }
    }
}
