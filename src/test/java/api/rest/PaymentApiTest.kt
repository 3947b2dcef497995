/*
 * Sends a card-save request through PaymentApi to a mock server. It checks the path, version
 * header and JSON body that go out, and how a reply from a gateway other than Stripe is read.
 */
package api.rest

import app.payment.PaymentRequest
import com.alsabex.api.model.stripe.PaymentResponse
import java.math.BigDecimal
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testsupport.MockBackend

/** Payment card setup: the card request and the gateway reply that picks the web card form. */
@RunWith(RobolectricTestRunner::class)
class PaymentApiTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Test
    fun cardRequestGivesTheWebFormOfTheGateway() {
        val api = backend.api(PaymentApi::class.java)
        server.enqueue(MockResponse().setBody(
            """{"payment": {"gateway": "veritrans", "redirect": {"url": "http://localhost/card"}}}"""))
        // blockingGet waits for the single reply, so the request has already reached the server
        // when takeRequest reads it.
        val reply = api.saveCardDetail(PaymentRequest("t-1", "sin-9", BigDecimal("0.0"), "JPY",
            PaymentRequest.InstrumentData())).blockingGet()
        val sent = server.takeRequest()
        assertEquals("/payment/save_and_get_card_detail", sent.path)
        assertEquals("v3", sent.getHeader("VLI-Version"))
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("sin-9", body.getString("service_instance_number"))
        // An empty InstrumentData goes out with redirect_url as an empty string rather than
        // leaving the key out.
        assertEquals("", body.getJSONObject("instrument_data").getString("redirect_url"))
        assertEquals("http://localhost/card", reply.payment!!.redirect!!.url)
        // The gateway is veritrans, so this is not the stripe case, and the redirect URL is the
        // card form to open.
        assertEquals(false, reply.payment!!.gateway == PaymentResponse.GateWay.stripe.name)
    }
}
