/*
 * Tests the insurance home and cancel view models through a real InsuranceRepository over the mock
 * server. The init block swaps the RxJava io scheduler for trampoline, so network work runs on the
 * thread that starts it. Each test then idles Robolectric's main looper so that results posted
 * there reach LiveData before the asserts run. One test reads the policy to cancel and sends the
 * cancel, and the other parses the home reply and shows how an HTTP 500 is reported.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import android.os.Looper
import android.view.View
import app.insurance.api.InsuranceApi
import insurance.InsuranceRepository
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testsupport.MockBackend

/** The insurance home screen's data: insurance/home read into InsuranceDetails, or its error. */
@RunWith(RobolectricTestRunner::class)
class InsuranceViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    /**
     * The home view model used by the second test.
     */
    private val viewModel = InsuranceViewModel(InsuranceRepository(
        backend.api(InsuranceApi::class.java)))

    /**
     * This runs while each test instance is built, before any test calls a view model, so every
     * subscribeOn(io) runs synchronously.
     */
    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @Test
    fun theOrderToCancelIsShownThenTheCancellationIsSent() {
        // A separate cancel view model with its own repository, served by the same mock server.
        val cancel = InsuranceCancelViewModel(InsuranceRepository(
            backend.api(InsuranceApi::class.java)))
        server.enqueue(MockResponse().setBody("""{"success": true, "result": {"policy_no": {"title": "Policy", "value": "P-7"}}}"""))
        cancel.onRefreshData()
        // Idling the main looper delivers anything posted to the main thread before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("GET", server.takeRequest().method)
        val details = cancel.getData().value as InsuranceCancelViewModel.CancelState.CancelResponse
        assertEquals("P-7", details.response.result!!.policyNo!!.value)

        // An empty object is enough of a reply for the cancel, which then sets the state to Reset.
        server.enqueue(MockResponse().setBody("""{}"""))
        cancel.cancelInsurance()
        shadowOf(Looper.getMainLooper()).idle()
        val request = server.takeRequest()
        // The cancel path ends with a trailing slash.
        assertEquals("PUT /insurance/cancel/", "${request.method} ${request.path}")
        assertEquals(InsuranceCancelViewModel.CancelState.Reset, cancel.getData().value)
    }

    @Test
    fun homeReplyReachesTheScreenAndAnErrorIsReported() {
        // One reply fills every nested section that the asserts below read: feature, plan items,
        // restart button and insurance detail.
        server.enqueue(MockResponse().setBody("""{"content": {"status": "unsubscribed",
            "section": {"feature": {"title": "Device cover", "confirmation_label": "I agree"},
                "plan": {"title": "My plan", "items": [{"title": "Monthly", "value": "¥500"}]},
                "restart": {"text": "<b>Restart</b>", "button": {"title": "Restart now"}}},
            "insurance": {"detail": {"id": "ins-1"}}}}"""))
        viewModel.getInsuranceHome()
        shadowOf(Looper.getMainLooper()).idle()
        val request = server.takeRequest()
        assertEquals("/insurance/home", request.path)
        // The home request carries the VLI-Version header set to "v1".
        assertEquals("v1", request.getHeader("VLI-Version"))
        val content = viewModel.insuranceHomeData.value!!.content!!
        assertEquals("unsubscribed", content.status)
        assertEquals("I agree", content.section!!.feature!!.confirmationLabel)
        assertEquals("¥500", content.section!!.plan!!.items!![0].value)
        assertEquals("Restart now", content.section!!.restart!!.button!!.title)
        assertEquals("ins-1", content.insurance!!.detail!!.id)
        // A successful load leaves errorEvent unset.
        assertNull(viewModel.errorEvent.value)

        // A 500 reply raises errorEvent and sets progress to GONE, so the spinner is hidden on
        // failure too.
        server.enqueue(MockResponse().setResponseCode(500))
        viewModel.getInsuranceHome()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(viewModel.errorEvent.value)
        assertEquals(View.GONE, viewModel.progressVisibility.value)
    }
}
