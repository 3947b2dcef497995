/*
 * Runs the insurance purchase view model against a mock HTTP server, using a real Retrofit and
 * Gson stack for the sphere API and in-memory stubs for the card store, user session and login
 * flags. Replies are queued in the order the view model makes its calls, and each takeRequest
 * reads the calls in that same order. The first test runs refresh, which checks out and then loads
 * the pre-hook, then Proceed, which places the order and polls its status. The second test reads
 * the card from the profile once, stores its device key, and reports a failed order.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import app.paging.SphereApi
import app.user.SessionStore
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.core.gson.JavaInstantTypeAdapter
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.service.gson.SphereTypeAdapterFactory
import com.google.gson.GsonBuilder
import java.time.Instant
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.api.ProfileApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession
import testsupport.MockBackend

/** Buying device insurance: the order's pre-hook, the payment card shown, and the checkout. */
@RunWith(RobolectricTestRunner::class)
class InsuranceBuyViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    /**
     * The sphere adapter factory takes the Robolectric application as its context, so this class
     * needs RobolectricTestRunner.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Instant::class.java, JavaInstantTypeAdapter())
        .registerTypeAdapterFactory(SphereTypeAdapterFactory(RuntimeEnvironment.getApplication())).create()
    /**
     * Using server.url("/") as the base URL sends every sphere path to the mock server, and the
     * RxJava2 adapter lets the API return Rx types.
     */
    private val sphere = Retrofit.Builder().baseUrl(server.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(SphereApi::class.java)
    /**
     * Both fields start empty, and checkCardDetails writes the device key here, which the second
     * test asserts.
     */
    private val card = object : SessionStore {
        override var sessionToken = ""
        override var deviceKey = ""
    }
    /**
     * The user is logged in with userId "u1", and every setter and clear call does nothing.
     */
    private val session = object : UserSession {
        override fun setName(name: String?) {}
        override var phoneNumber: String? = null
        override var email: String? = null
        override fun setUserType(userType: String?) {}
        override var accessToken: String? = null
        override val refreshToken: String? = null
        override var isLoggedIn = true
        override fun invalidate() {}
        override fun setBiometricEnabled(value: Boolean) {}
        override var userId = "u1"
        override fun clearCache() {}
        override fun clearSession() {}
    }
    /**
     * Captcha is off and the v4 login is on.
     */
    private val flags = object : LoginFlags {
        override fun captchaEnabled() = false
        override fun loginV4Enabled() = true
    }
    /**
     * JUnit makes a new class instance for each test, so each test gets a fresh view model and a
     * fresh card store.
     */
    private val viewModel = InsuranceBuyViewModel(sphere, backend.api(ProfileApi::class.java), card, session,
        backend.api(UserApi::class.java), flags)

    @Test
    fun thePolicyIsCheckedOutForTheInsuredUserAndTheOrderPlaced() {
        // MockWebServer serves queued replies first in, first out, whatever the path, so the empty
        // checkout reply must come before the pre-hook reply.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("""{"user": {"name": "Aya Sato", "email": "aya@example.com",
            "identity": {"number": "S1234567A", "type": "passport"}}}"""))
        // Set before the refresh, because this id is sent as product_code in the checkout body.
        viewModel.subscriptionId = "ins-1"
        viewModel.onRefreshData()
        server.takeRequest().let {
            assertEquals("POST /shop/checkout", "${it.method} ${it.path}")
            assertTrue(it.body.readUtf8().contains("\"product_code\":\"ins-1\""))
        }
        // The pre-hook is read second, with delivery slots turned off in its query.
        assertEquals("/shop/orders/prehook?delivery_slots_needed=false", server.takeRequest().path)
        val ready = viewModel.stateLiveData.value as InsuranceBuyViewModel.ViewState.PreHookReady
        // The identity number comes from the nested user.identity of the second reply, which shows
        // the pre-hook reply reached PreHookReady.
        assertEquals("S1234567A", ready.preHook.user!!.identity!!.number)

        // The order screen's proceed places the order for that user and polls it to success.
        server.enqueue(MockResponse().setBody("""{"order_ref": "o9"}"""))
        // The order_ref "o9" from the reply before this one becomes the path segment of the status
        // poll checked below.
        server.enqueue(MockResponse().setBody("""{"status": "success"}"""))
        viewModel.dispatch(InsuranceBuyViewModel.Event.Proceed)
        server.takeRequest().let {
            assertEquals("POST /shop/orders", "${it.method} ${it.path}")
            // The order body holds the e-mail from the pre-hook user, so Proceed depends on
            // onRefreshData having run first.
            assertTrue(it.body.readUtf8().contains("aya@example.com"))
        }
        assertEquals("/shop/orders/o9/status", server.takeRequest().path)
        // A "success" status maps to a CheckoutResult with success set to true.
        assertTrue((viewModel.stateLiveData.value as InsuranceBuyViewModel.ViewState.CheckoutResult).success)
    }

    @Test
    fun withoutAStoredCardTheProfilesSimCardIsShownMaskedAndAFailedOrderIsReported() {
        // With the store empty, the card comes from the profile's sim_info.
        server.enqueue(MockResponse().setBody("""{"profile": {"sim_info": {"iccid": "8981001", "last_digits": "1234"}}}"""))
        viewModel.checkCardDetails()
        assertEquals("/v4/jp/en/mobile/layout/profile/info", server.takeRequest().path)
        val shown = viewModel.cardDetails.value!!
        // holderName gets last_digits masked as "xxxx xxxx xxxx 1234", and cardNo gets the iccid.
        assertEquals("xxxx xxxx xxxx 1234" to "8981001", shown.holderName to shown.cardNo)
        // The iccid is also written to the store's deviceKey.
        assertEquals("8981001", card.deviceKey)

        // Once a card is known, it isn't asked for again.
        viewModel.checkCardDetails()
        // The count stays at 1 because the second call sends no request.
        assertEquals(1, server.requestCount)

        // A checkout with no refresh before it still places the order and polls it.
        server.enqueue(MockResponse().setBody("""{"order_ref": "o10"}"""))
        server.enqueue(MockResponse().setBody("""{"status": "failed"}"""))
        viewModel.checkout()
        // A "failed" status gives a CheckoutResult with success set to false.
        assertFalse((viewModel.stateLiveData.value as InsuranceBuyViewModel.ViewState.CheckoutResult).success)
    }
}
