/*
 * Builds its own Retrofit ReferralApi on a MockWebServer with Gson and RxJava2 adapters. It checks
 * the referral page's rows, code submission, and the SMS broadcast through ReferralsViewModel. The
 * Rx io and main schedulers are swapped for trampoline before each test and reset after it, so
 * blocking calls and LiveData updates happen on the test thread.
 */
package com.alsabex.selfcare.network.referrals

import app.broadcast.ContactList
import app.referral2.AnalyticsTracker
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import ke.BannerItem
import ke.LeaderboardItem
import ke.ReferralInfoItem
import ke.ReferralSummaryItem
import ke.RewardItem
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import referral.api.ReferralApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The referral page: the user's code first, the banner last, the optional rows between. */
@RunWith(RobolectricTestRunner::class)
class ReferralsRepositoryTest {
    /**
     * The server starts on its first url() call and is shut down in stop().
     */
    private val server = MockWebServer()
    /**
     * Gson reads the replies and writes request bodies, and the RxJava2 adapter lets the API
     * return Rx types.
     */
    private val repository = ReferralsRepository(
        Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ReferralApi::class.java),
    )

    @Before
    fun callsOnTheTestThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
        server.shutdown()
    }

    @Test
    fun referralPageRowsKeepTheirOrderAndSkipAbsentSections() {
        server.enqueue(MockResponse().setBody("""{"description": "Invite friends",
            "referral_code_summary": {"is_editable": true, "referral_code": "AIKO10", "title": "Your code",
                "referral_text": "Join", "referral_link": "http://localhost/r", "magic_link_button_title": "Share"},
            "referral_reward": {"title": "Get 5 GB", "subtitle": "per friend", "broadcast_button": {"title": "Invite"}},
            "leaderboard_summary": {"title": "Top referrers", "rank": "3", "subtitle": "", "description": ""},
            "terms_and_condition": {"title": "Terms"}, "banner_image_url": "http://localhost/b.png"}"""))
        // The rows come from referral_code_summary, referral_reward, leaderboard_summary and
        // banner_image_url. The description and terms_and_condition give no row.
        val rows = repository.getReferralsListData().blockingFirst()
        assertEquals(listOf(ReferralSummaryItem::class, RewardItem::class, LeaderboardItem::class, BannerItem::class),
            rows.map { it::class })
        assertEquals("AIKO10", (rows[0] as ReferralSummaryItem).referralCodeSummary!!.referralCode)
        // The ordinals rise with position, so the rows follow the enum's order. Slots 2 and 3 are
        // unused by this reply.
        assertEquals(listOf(0, 1, 4, 5), rows.map { it.item.ordinal })
        // The whole page is one GET on the referral_n_ranking page path.
        assertEquals("/raas/pages/referral_n_ranking", server.takeRequest().path)

        server.enqueue(MockResponse().setBody("""{"referred_friends_summary": {"title": "2 friends joined",
            "friends_referred_count": 2, "subtitle": "", "description": ""}}"""))
        val fewer = repository.getReferralsListData().blockingFirst()
        // The summary and banner rows appear even when their sections are absent.
        // referred_friends_summary adds the info row between them.
        assertEquals(listOf(ReferralSummaryItem::class, ReferralInfoItem::class, BannerItem::class), fewer.map { it::class })
    }

    @Test
    fun anEditedCodeIsSentAsTheReferralCode() {
        server.enqueue(MockResponse().setBody("{}"))
        // An empty JSON object is enough for the call to complete.
        repository.addReferralCode("AIKO20").blockingGet()
        server.takeRequest().let {
            assertEquals("POST /account/referral/code/add", "${it.method} ${it.path}")
            // The edited code is sent as a JSON body under referral_code.
            assertEquals("""{"referral_code":"AIKO20"}""", it.body.readUtf8())
        }
    }

    @Test
    fun contactsPickedForTheReferralSmsAreBroadcastAndTheRewardShown() {
        // A no-op tracker, since only the broadcast's requests and results are checked.
        val tracker = object : AnalyticsTracker {
            override fun trackScreen() {}
            override fun trackViewReferralMemory() {}
            override fun trackCheckHistory() {}
            override fun trackInviteSim() {}
            override fun trackReferralEnquiry() {}
        }
        val viewModel = ReferralsViewModel(repository, RuntimeEnvironment.getApplication(), tracker)
        server.enqueue(MockResponse().setBody("""{"success": true, "error": {"code": 0}, "code": "ok",
            "result": {"reward_title": "You won 1 GB"}}"""))
        // With trampoline schedulers, the request is already recorded and the LiveData is set when
        // this call returns.
        viewModel.broadcastContacts(ContactList(listOf("6590001111", "6590002222")))
        server.takeRequest().let {
            assertEquals("POST /raas/actions/broadcast/sms", "${it.method} ${it.path}")
            // The picked numbers are sent unchanged, in order, as a contacts array.
            assertEquals("""{"contacts":["6590001111","6590002222"]}""", it.body.readUtf8())
        }
        // The reward title from the reply's result reaches broadcastResult.
        assertEquals("You won 1 GB", viewModel.broadcastResult.value!!.result!!.rewardTitle)
        // Loading is turned off once the broadcast completes.
        assertEquals(false, viewModel.broadcastLoading.value)
    }
}
