/*
 * Checks how the reward of each tile-progress-tracker component is typed: a reward naming a
 * benefit becomes a DirectReward, a reward without one becomes a VariableReward, and an absent
 * reward stays null. One page of three components runs through the same Retrofit and Gson setup
 * that the app uses. The rewards are then read in component order.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.v2.badges.model.DirectReward
import com.alsabex.selfcare.v2.badges.model.VariableReward
import com.google.gson.GsonBuilder
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.MockBackend

/** A loyalty challenge's reward as the loyalty page delivers it: the badges screen claims only a DirectReward. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyProgressRewardTest {
    @get:Rule
    val backend = MockBackend()

    @Test
    fun rewardNamingABenefitIsDirectAnyOtherIsVariable() {
        backend.server.enqueue(MockResponse().setBody("""{"widgets": [{"type": "list", "components": [
            {"type": "tile-progress-tracker", "data": {"id": "c1", "progress": 50, "reward": {"benefit": {"id": "b-9", "name": "1GB"}}}},
            {"type": "tile-progress-tracker", "data": {"id": "c2", "progress": 100, "reward": {"spins": 1}}},
            {"type": "tile-progress-tracker", "data": {"id": "c3", "progress": 0}}]}]}"""))
        // The app's Gson registers VelriVelApi as the factory of the page's widgets and components.
        val gson = GsonBuilder().registerTypeAdapterFactory(VelriVelApi).create()
        // The client points at the mock server's root, and the RxJava2 adapter lets
        // fetchLoyaltyPage return an observable.
        val api = Retrofit.Builder().baseUrl(backend.server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(VelriVelApi::class.java)

        // single() asserts that the page holds exactly one widget; each component is cast to
        // LoyaltyProgress, so any other label fails with a ClassCastException.
        val rewards = api.fetchLoyaltyPage().blockingFirst().widgets.single().components!!
            .map { (it as LoyaltyProgress).data.reward }

        assertEquals("/quilt/page/app-loyalty-v2", backend.server.takeRequest().path)
        assertEquals("b-9", (rewards[0] as DirectReward).benefit.id)
        // The reward of c2 has spins but no benefit.
        assertTrue(rewards[1] is VariableReward)
        // Component c3 has no reward key at all.
        assertNull(rewards[2])
    }
}
