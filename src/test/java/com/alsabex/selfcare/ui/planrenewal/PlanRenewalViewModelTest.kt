/*
 * Tests the prepaid renewal view model on a real repository whose two APIs point at the
 * MockBackend server. Only failing responses are queued, so the test sees the request body, how
 * many attempts are made, what reaches the error stream, and that navigation stays unset.
 */
package com.alsabex.selfcare.ui.planrenewal

import app.user.CredentialsPreferences
import billing.BillingService
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.repo.network.planrenewal.PlanRenewalRepository
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.MockBackend

/** Prepaid plan renewal: an amount that is no number, and a purchase that fails. */
@RunWith(RobolectricTestRunner::class)
class PlanRenewalViewModelTest {
    @get:Rule
    val backend = MockBackend()
    /**
     * The raw mock server, used to queue responses and read the requests taken.
     */
    private val server = backend.server
    private val credentials = CredentialsPreferences(RuntimeEnvironment.getApplication())
    /**
     * Both APIs of the repository come from the same mock server, so all requests share one queue.
     */
    private val viewModel = PlanRenewalViewModel(
        PlanRenewalRepository(backend.api(VelriVelApi::class.java), backend.api(BillingService::class.java)), credentials)

    @Test
    fun anAmountThatIsNoNumberIsSentAsZeroAndAFailedPurchaseIsRetriedThenReported() {
        val errors = viewModel.errorSubject.test()
        // Four 500 responses are queued. A requestCount of 4 means one attempt plus three retries,
        // and each attempt uses up one queued failure.
        repeat(4) { server.enqueue(MockResponse().setResponseCode(500)) }
        // The amount argument "free" is no number.
        viewModel.createPlanRenewal("free", "item-1", "seg-1", "Prepaid 30")

        // The non-numeric amount must be sent as 0.0 instead of failing before the request.
        assertEquals(0.0, JSONObject(server.takeRequest().body.readUtf8()).getDouble("subscription_amt"), 0.0)
        assertEquals(4, server.requestCount)
        // After the retries, the failure is reported exactly once on errorSubject.
        errors.assertValueCount(1)
        // A failed purchase must leave navigationEvent without a value.
        assertNull(viewModel.navigationEvent.value)
    }
}
