/*
 * Checks PriveRiaViewModel against MockWebServer through the real quilt stack, which is
 * QuiltDelegateImpl over a QuiltV2Repo of network and Gson cache repos. ViewDetails must request
 * the family-plan-details page with the SIN as child-sin and end in Success holding DetailsLoaded
 * with the reply's survey id. A following ViewSummary answered with an errors body must leave the
 * state at Loading. Each reply is enqueued before its dispatch, and the requests are taken back in
 * the same order.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import testsupport.MockBackend

/** Family plan: a line's details come from the family-plan-details page for its SIN. */
@RunWith(RobolectricTestRunner::class)
class PriveRiaViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun aLinesDetailsAreLoadedForItsSinAndAMaintenancePageLeavesTheScreenLoading() {
        val source = backend.api(QuiltNetworkSource::class.java)
        val viewModel = PriveRiaViewModel(QuiltDelegateImpl(QuiltV2Repo(NetworkQuiltRepo(source), CacheQuiltRepo(Gson())),
            object : PreferenceDataStore() {}, Glide.with(RuntimeEnvironment.getApplication()), Gson()))
        server.enqueue(MockResponse().setBody("""{"metadata":{"survey":{"id":"child"}},"widgets":[],"page_widgets":[]}"""))

        // Nothing waits between dispatch and the state read, so the loaded state must already be
        // set when dispatch returns.
        viewModel.dispatch(PriveRiaViewModel.PriveRiaEvent.ViewDetails("6590001"), false)

        assertEquals("/quilt/page/family-plan-details?child-sin=6590001", server.takeRequest().path)
        val loaded = (viewModel.state.value as BaseActionViewModel.State.Success<*>).data
        assertEquals("child", (loaded as PriveRiaViewModel.PriveRiaState.DetailsLoaded).quiltResponse.metadata?.survey?.id)

        server.enqueue(MockResponse().setBody("""{"errors":{"title":"Down","message":"Back soon"}}"""))
        viewModel.dispatch(PriveRiaViewModel.PriveRiaEvent.ViewSummary, true)
        assertEquals("/quilt/page/family-plan-summary", server.takeRequest().path)
        // An errors body is the maintenance result in QuiltDelegateImplTest; here the view model
        // stays at Loading instead of reaching Success.
        assertTrue(viewModel.state.value is BaseActionViewModel.State.Loading)
    }
}
