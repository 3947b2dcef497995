/*
 * Builds ChangePlanViewModel on a QuiltDelegateImpl over a QuiltV2Repo. That repo joins a network
 * repo on the MockBackend's QuiltNetworkSource with a Gson-backed cache. The test dispatches
 * ShowPlanDetails once, then checks the query sent and the page held in the Success state.
 */
package com.alsabex.selfcare.v2.changeplan.viewmodel

import org.junit.Rule
import testsupport.MockBackend
import androidx.preference.PreferenceDataStore
import app.viewmodel.BaseActionViewModel
import com.alsabex.quilt.repo.CacheQuiltRepo
import com.alsabex.quilt.repo.NetworkQuiltRepo
import com.alsabex.quilt.repo.QuiltNetworkSource
import com.alsabex.quilt.repo.QuiltV2Repo
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegateImpl
import com.bumptech.glide.Glide
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Change plan: a plan's details page is asked for with its plan and promotion ids. */
@RunWith(RobolectricTestRunner::class)
class ChangePlanViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun aPlansDetailsPageIsLoadedForItsPlanAndPromotion() {
        val source = backend.api(QuiltNetworkSource::class.java)
        // An empty PreferenceDataStore and Glide for the application context fill the delegate's
        // other dependencies.
        val viewModel = ChangePlanViewModel(QuiltDelegateImpl(QuiltV2Repo(NetworkQuiltRepo(source), CacheQuiltRepo(Gson())),
            object : PreferenceDataStore() {}, Glide.with(RuntimeEnvironment.getApplication()), Gson()))
        // The survey id "plan-xl" marks this body, so the state can be traced back to this reply.
        server.enqueue(MockResponse().setBody("""{"metadata":{"survey":{"id":"plan-xl"}},"widgets":[],"page_widgets":[]}"""))

        viewModel.dispatch(ChangePlanViewModel.Event2.ShowPlanDetails("xl", "promo7"), true)

        // The plan id and promotion id become the plan_id and promotion_id query parameters, in
        // that order.
        assertEquals("/quilt/page/plan-upgrade-details?plan_id=xl&promotion_id=promo7", server.takeRequest().path)
        // The state is read right after dispatch, with no looper idling, and must already be
        // Success.
        val page = (viewModel.state.value as BaseActionViewModel.State.Success<*>).data
        assertEquals("plan-xl", (page as ChangePlanViewModel.Page.PlanDetailsPage).quiltResponse.metadata?.survey?.id)
    }
}
