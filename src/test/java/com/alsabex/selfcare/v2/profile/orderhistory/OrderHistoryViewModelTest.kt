/*
 * Builds OrderHistoryViewModel on QuiltDelegateImpl over network and cache quilt repos backed by
 * MockWebServer. A Load answered with empty widgets and page_widgets must request
 * /quilt/page/order-history. It must end as the base view model's Success wrapping the screen's
 * own State.Error. The outer Success means the fetch completed, and the inner Error carries the
 * empty-page case.
 */
package com.alsabex.selfcare.v2.profile.orderhistory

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

/** Telco order history: an order-history page without widgets is shown as the error state. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun anEmptyOrderHistoryPageEndsInTheErrorState() {
        val source = backend.api(QuiltNetworkSource::class.java)
        val viewModel = OrderHistoryViewModel(QuiltDelegateImpl(QuiltV2Repo(NetworkQuiltRepo(source), CacheQuiltRepo(Gson())),
            object : PreferenceDataStore() {}, Glide.with(RuntimeEnvironment.getApplication()), Gson()))
        server.enqueue(MockResponse().setBody("""{"widgets":[],"page_widgets":[]}"""))

        viewModel.dispatch(OrderHistoryViewModel.Event.Load, true)

        assertEquals("/quilt/page/order-history", server.takeRequest().path)
        val shown = (viewModel.state.value as BaseActionViewModel.State.Success<*>).data
        // Compared by equality, so the wrapped value must equal State.Error itself.
        assertEquals(OrderHistoryViewModel.State.Error, shown)
    }
}
