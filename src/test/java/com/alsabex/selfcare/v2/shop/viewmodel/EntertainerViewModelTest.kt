/*
 * Runs EntertainerViewModel.buyProduct against the mock server through a real
 * EntertainerRepository. It checks the v2 order request, the popup the view model emits from the
 * reply, and a single refresh trigger.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import api.BaseApiServiceTe
import app.user.UserPreferences
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import testsupport.MockBackend

/** Entertainment offers: buying an offer through the v2 order API shows the order's popup. */
@RunWith(RobolectricTestRunner::class)
class EntertainerViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun aV2OrderShowsThePopupOfItsReplyAndAsksForARefresh() {
        val api = backend.api(BaseApiServiceTe::class.java)
        server.enqueue(MockResponse().setBody("""{"popup": {"status": "SUCCESS", "title": "Offer on",
            "message": "Enjoy your plan", "button": {"title": "OK"}}}"""))
        val viewModel = EntertainerViewModel(EntertainerRepository(api), UserPreferences(RuntimeEnvironment.getApplication()))
        // Test observers subscribe before the purchase, so the popup and refresh emitted during
        // the call are caught.
        val popups = viewModel.popupSubject.test()
        val refreshes = viewModel.refreshTrigger.test()

        viewModel.buyProduct("6590001111", "partner")

        // takeRequest waits for the order to be sent; the popup checks below run only after that.
        val request = server.takeRequest()
        assertEquals("/v2/api/orders", request.path)
        // The body must match exactly, field order included: sku first, then special_offer_sku.
        assertEquals("""{"sku":"6590001111","special_offer_sku":"partner"}""", request.body.readUtf8())
        val popup = popups.values().single()
        assertEquals("Offer on", popup.title)
        // The reply's message is exposed as the popup's description.
        assertEquals("Enjoy your plan", popup.description)
        assertEquals("OK", popup.button?.title)
        // The purchase must ask for exactly one refresh.
        refreshes.assertValueCount(1)
    }
}
