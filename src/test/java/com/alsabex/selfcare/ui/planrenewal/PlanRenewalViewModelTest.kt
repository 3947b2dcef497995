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

/** Prepaid plan renewal (U10): the renewal bought with a deep link's values, and a purchase that fails. */
@RunWith(RobolectricTestRunner::class)
class PlanRenewalViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val credentials = CredentialsPreferences(RuntimeEnvironment.getApplication())
    private val viewModel = PlanRenewalViewModel(
        PlanRenewalRepository(backend.api(VelriVelApi::class.java), backend.api(BillingService::class.java)), credentials)

    @Test
    fun aRenewalIsBoughtForTheAccountAndOpensWhatTheServerAnswers() {
        credentials.putString("billing_account_number", "BA-7", true)
        server.enqueue(MockResponse().setBody("""{"code": 0, "result": {"action": {"type": "deeplink"}}}"""))
        viewModel.createPlanRenewal("12.50", "item-1", "seg-1", "Prepaid 30")

        val request = server.takeRequest()
        assertEquals("POST /billing/prepaid/subscription/buy", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals("seg-1", body.getString("segmentation_id"))
        assertEquals("BA-7", body.getString("billingAccountNumber"))
        assertEquals(12.5, body.getDouble("subscription_amt"), 0.0)
        assertEquals("item-1", body.getJSONArray("subscription_items").getJSONObject(0).getString("product_id"))
        val event = viewModel.navigationEvent.value as PlanRenewalViewModel.PlanRenewalEvent.NavigateEvent
        assertEquals("deeplink", event.action.type)
    }

    @Test
    fun anAmountThatIsNoNumberIsSentAsZeroAndAFailedPurchaseIsRetriedThenReported() {
        val errors = viewModel.errorSubject.test()
        repeat(4) { server.enqueue(MockResponse().setResponseCode(500)) }
        viewModel.createPlanRenewal("free", "item-1", "seg-1", "Prepaid 30")

        assertEquals(0.0, JSONObject(server.takeRequest().body.readUtf8()).getDouble("subscription_amt"), 0.0)
        assertEquals(4, server.requestCount)
        errors.assertValueCount(1)
        assertNull(viewModel.navigationEvent.value)
    }
}
