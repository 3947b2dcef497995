/*
 * Tests BadgesViewModel against MockBackend, using a real Retrofit VelriVelApi client and the
 * backend's LoyaltyApi. Responses are enqueued in the order the model will make its calls. Actions
 * go in through handleAction, and the main looper is idled so results reach getData(). Requests
 * are then taken from the server in order to check their paths and bodies.
 */
package com.alsabex.selfcare.v2.badges

import api.rest.LoyaltyApi
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.MockBackend

/** Loyalty badges: the quests page loads as widgets, and claiming a reward sends the claim and reloads the page. */
@RunWith(RobolectricTestRunner::class)
class BadgesViewModelTest {
    @get:Rule
    val backend = MockBackend()

    /**
     * One list widget with id "quests" and one text tile; the same body is served for each load of
     * the badges page.
     */
    private val page = """{"widgets":[{"type":"list","id":"quests","components":[{"type":"tile-text","data":{"text":"Walker"}}]}]}"""

    /**
     * VelriVelApi is registered as a type adapter factory, so the widget JSON parses into typed
     * widgets such as ListWidget.
     */
    private fun viewModel() = BadgesViewModel(
        Retrofit.Builder().baseUrl(backend.server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapterFactory(VelriVelApi).create()))
            .build().create(VelriVelApi::class.java),
        backend.api(LoyaltyApi::class.java))

    @Test
    fun claimingARewardSendsTheClaimAndReloadsTheBadges() {
        backend.server.enqueue(MockResponse().setBody(page))
        val model = viewModel()
        model.handleAction(BadgesViewModel.Action2.LoadBadges)
        ShadowLooper.idleMainLooper()
        // LoadBadges fetches the loyalty page by its quilt path.
        assertEquals("/quilt/page/app-loyalty-v2", backend.server.takeRequest().path)
        val content = model.getData().value as BadgesViewModel.State2.Content
        assertEquals("quests", (content.widgets.single() as ListWidget).id)

        // Two replies are queued in call order: the claim's answer first, then the page for the
        // reload that follows it.
        backend.server.enqueue(MockResponse().setBody("""{"status": "CLAIMED"}"""))
        backend.server.enqueue(MockResponse().setBody(page))
        val challenge = Gson().fromJson("""{"id": "c1", "title": "Walker", "progress": 100}""", LoyaltyProgress.Data::class.java)
        model.handleAction(BadgesViewModel.Action2.ClaimBenefit(challenge, "ben1"))
        ShadowLooper.idleMainLooper()

        val claim = backend.server.takeRequest()
        assertEquals("POST /raas/loyalty/challenge/claim", "${claim.method} ${claim.path}")
        // The claim pairs the benefit id passed to ClaimBenefit, "ben1", as business_id with the
        // challenge's id "c1".
        assertEquals("""{"business_id":"ben1","challenge_id":"c1"}""", claim.body.readUtf8())
        // A successful claim is followed by a fresh load of the same page.
        assertEquals("/quilt/page/app-loyalty-v2", backend.server.takeRequest().path)
    }

    @Test
    fun aRefusedClaimDoesNotReloadThePage() {
        // The only queued reply: the claim fails with 500.
        backend.server.enqueue(MockResponse().setResponseCode(500))
        val model = viewModel()
        val challenge = Gson().fromJson("""{"id": "c1"}""", LoyaltyProgress.Data::class.java)
        model.handleAction(BadgesViewModel.Action2.ClaimBenefit(challenge, "ben1"))
        ShadowLooper.idleMainLooper()

        assertEquals("/raas/loyalty/challenge/claim", backend.server.takeRequest().path)
        // A request count of 1 shows that no reload followed the failed claim.
        assertEquals(1, backend.server.requestCount)
        // No page was loaded in this test, and the failure does not produce Content.
        assertTrue(model.getData().value !is BadgesViewModel.State2.Content)
    }
}
