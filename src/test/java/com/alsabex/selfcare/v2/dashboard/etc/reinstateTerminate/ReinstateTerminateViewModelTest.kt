/*
 * Exercises ReinstateTerminateViewModel directly against a mock web server that holds one queued
 * reply per call, so each takeRequest matches the call just before it. All three calls share one
 * view model. The details load leaves uiState as Details, a Submit replaces it with Success, and a
 * LoadStatus answered with 500 leaves Failure. uiState is read straight after each call, so the
 * asserts need each call's request and state change to be done by the time it returns.
 */
package com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate

import api.rest.AccountApi
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateViewModel.Action2
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateViewModel.UiState
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.MockBackend

/** Terminating the line: what a downgrade keeps, the termination request, and a failure. */
@RunWith(RobolectricTestRunner::class)
class ReinstateTerminateViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun detailsLoadThenTheTerminationIsSentAndAFailedDowngradeIsReported() {
        val viewModel = ReinstateTerminateViewModel(backend.api(AccountApi::class.java))
        server.enqueue(MockResponse().setBody("""{"data": {"first_section": {"title": "You keep", "items": []}}}"""))
        viewModel.onRefreshData()
        // The details request carries plan_details=true as a query parameter, and the whole path
        // is compared, query included.
        assertEquals("/account/plan/circlesfive/downgrade/details/get?plan_details=true", server.takeRequest().path)
        assertEquals("You keep", (viewModel.uiState.value as UiState.Details).details.data!!.firstSection!!.title)

        server.enqueue(MockResponse().setBody("""{"title": "Done", "message": "Your line ends today"}"""))
        viewModel.handleAction(Action2.Submit)
        val terminate = server.takeRequest()
        assertEquals("PUT /account/terminate", "${terminate.method} ${terminate.path}")
        // Only the presence of a timestamp key in the PUT body is checked, not its value, which
        // the test does not fix.
        assertTrue(terminate.body.readUtf8().contains("\"timestamp\""))
        assertEquals("Done", (viewModel.uiState.value as UiState.Success).result.title)

        server.enqueue(MockResponse().setResponseCode(500))
        viewModel.handleAction(Action2.LoadStatus)
        // LoadStatus is the action that posts the downgrade; the 500 queued above is its reply.
        assertEquals("POST /account/plan/circlesfive/downgrade", server.takeRequest().let { "${it.method} ${it.path}" })
        assertTrue(viewModel.uiState.value is UiState.Failure)
    }
}
