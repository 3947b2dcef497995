package com.alsabex.selfcare.v2.sphere

import app.paging.SphereApi
import app.session2.UserInfo
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.service.gson.SphereTypeAdapterFactory
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.google.gson.GsonBuilder
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession
import sphere.SphereStore
import org.junit.Rule
import testsupport.MockBackend

/** The travel card's home screen state: balance, card, PIN and the CVV shown for a while. */
@RunWith(RobolectricTestRunner::class)
class SphereHomeViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    /**
     * One Retrofit instance creates both SphereApi and UserApi, so both talk to the same queued
     * server. Its Gson has only the Sphere adapter factory.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
            .registerTypeAdapterFactory(SphereTypeAdapterFactory(RuntimeEnvironment.getApplication())).create()))
        .build()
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
     * The store's pin is a plain var, so the test can see what the view model writes into it.
     */
    private val store = object : SphereStore {
        override var token = ""
        override var version = 0
        override var level = 0
        override val region = ""
        override val userId = "u1"
        override var lastSyncTime = 0L
        override var expiryTime = 0L
        override var pin = ""
        override fun setLastOrderId(lastOrderId: String) {}
        override fun setLastTopupId(lastTopupId: String) {}
    }
    private val user = object : UserInfo {
        override val userName = ""
        override val email = ""
        override fun setPhone(phone: String) {}
        override val address = ""
        override val userId = "u1"
        override val firstName = "Aiko"
        override val lastName = ""
        override val avatarUrl = ""
        override fun setSessionKey(sessionKey: String) {}
        override val nickname = ""
        override val city = ""
    }
    private val flags = object : LoginFlags {
        override fun captchaEnabled() = false
        override fun loginV4Enabled() = true
    }
    private lateinit var model: SphereHomeViewModel

    /**
     * Schedulers are replaced before construction, so any work the constructor starts also runs
     * inline.
     */
    @Before
    fun start() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        model = SphereHomeViewModel(retrofit.create(SphereApi::class.java), session, store,
            retrofit.create(UserApi::class.java), user, flags)
    }

    @Test
    fun homeShowsTheFirstCardKeepsThePinAndShowsTheCvvUntilItsTimeIsUp() {
        // There are two active cards with the physical one first, and the home shows the first in
        // the list. preferences.security_code is the value kept as the store's pin.
        server.enqueue(MockResponse().setBody("""{"account_status": "fulfillment_completed",
            "data": {"sphere_enabled": true, "preferences": {"security_code": "enc-1234"},
                "cards": [{"id": "c1", "type": "physical", "status": "active"}, {"id": "c2", "type": "virtual", "status": "active"}]}}"""))
        model.onRefreshData()
        assertEquals("/sphere/users/u1/home", server.takeRequest().path)
        assertEquals("c1", model.cardLiveData.value!!.id)
        assertEquals("enc-1234", store.pin)
        // With the wallet enabled, no product features are fetched.
        assertEquals(1, server.requestCount)

        // expires_in is in seconds: 90 becomes a countdown of 90_000 ms.
        server.enqueue(MockResponse().setBody("""{"cvv": "123", "expires_in": 90}"""))
        model.generateCVV()
        // The CVV is requested for c1, the card being shown.
        assertEquals("/sphere/users/u1/cards/c1/cvv", server.takeRequest().path)
        assertEquals(90_000L, model.cardLiveData.value!!.cvvCountdown!!.remainingMillis)
        // A second request while the CVV shows asks the server for nothing.
        model.generateCVV()
        assertEquals(2, server.requestCount)
        // Calling onFinish directly ends the countdown without waiting. It clears the CVV from the
        // card and sets cvvTimer to null.
        model.cvvTimer!!.onFinish()
        assertNull(model.cardLiveData.value!!.cvv)
        assertNull(model.cvvTimer)
    }

    @Test
    fun aWalletNotYetEnabledAlsoLoadsTheProductToOffer() {
        // With sphere_enabled false, the refresh also fetches the features of product SPH001 as a
        // second request.
        server.enqueue(MockResponse().setBody("""{"account_status": "unavailable", "data": {"sphere_enabled": false}}"""))
        server.enqueue(MockResponse().setBody("""{"product_features": []}"""))
        model.onRefreshData()
        assertEquals("/sphere/users/u1/home", server.takeRequest().path)
        assertEquals("/sphere/users/u1/products?id=SPH001", server.takeRequest().path)
        // An empty product_features array reaches the LiveData as an empty list.
        assertEquals(emptyList<Any>(), model.productFeaturesLiveData.value!!.productFeatures)
    }
}
