/*
 * Runs PromotionsRepository against a BaseApiServiceJ built by MockBackend and checks both the
 * mapped result and the request that was sent. A promo code reply becomes a PromoCodeModel. The
 * redirect lookup returns the reply's url on success and fails with the HTTP error on a 500.
 */
package com.alsabex.selfcare.core.repository

import app.referral.PromoCodeModel
import network.BaseApiServiceJ
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import org.junit.Rule
import testsupport.MockBackend

/** Promo codes and promoted add-ons of the legacy data layer, against a server the test runs. */
@RunWith(RobolectricTestRunner::class)
class PromotionsRepositoryTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    /**
     * The repository is built when the test class is instantiated, from the rule's backend, and
     * the rule's server serves the replies each test queues.
     */
    private val repository = PromotionsRepository(
        backend.api(BaseApiServiceJ::class.java),
    )

    @Test
    fun promoCodeReplyBecomesTheCodeTheScreenShows() {
        // One image has a null url, and the expected model lists only the other one, so null urls
        // are dropped.
        server.enqueue(MockResponse().setBody("""{"codeValid": true, "title": "Spring", "message": "10% off",
            "images": [{"url": "http://localhost/a.png"}, {"url": null}]}"""))
        val promo = repository.setPromoCode("SPRING").blockingGet()
        assertEquals(PromoCodeModel(true, "Spring", "10% off", listOf("http://localhost/a.png")), promo)
        val request = server.takeRequest()
        assertEquals("/promotions/code/set", request.path)
        // The code is sent as a form-encoded field in the request body, not as a query parameter.
        assertEquals("code=SPRING", request.body.readUtf8())
    }

    @Test
    fun redirectUrlComesFromASuccessfulReplyOnly() {
        server.enqueue(MockResponse().setBody("""{"url": "http://localhost/buy"}"""))
        assertEquals("http://localhost/buy", repository.getPromoRedirectUrl("addon-1").blockingGet())
        assertEquals("/promotions/redirect/url/get?id=addon-1", server.takeRequest().path)
        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        // runCatching captures the error that blockingGet throws, so its type and status code can
        // be checked.
        val error = runCatching { repository.getPromoRedirectUrl("addon-1").blockingGet() }.exceptionOrNull()
        assertTrue(error is HttpException && error.code() == 500)
    }
}
