/*
 * Checks the wallet PIN flows against a local server: creating a PIN, unlocking with it, changing
 * it and resetting it. Input goes into each view model through pinInput, and each step advances
 * with onRefreshData. The tests read the request body to confirm the PIN only leaves as
 * PinUtils.encryptPin of the user id and the PIN. The store's pin, version and expiryTime are
 * shared state the view models read and write; the reset test presets version and inspects the
 * others.
 */
package com.alsabex.selfcare.v2.sphere

import app.paging.SphereApi
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinAccountChangeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetViewModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import security.PinUtils
import session.UserSession
import sphere.SphereStore
import org.junit.Rule
import testsupport.MockBackend

/** The wallet PIN: created (sent only as its security code) and then checked to unlock. */
@RunWith(RobolectricTestRunner::class)
class SpherePinTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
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
     * version starts at 1; the reset test sets it to 0 before building its view model.
     */
    private val store = object : SphereStore {
        override var token = ""
        override var version = 1
        override var level = 0
        override val region = ""
        override val userId = "u1"
        override var lastSyncTime = 0L
        override var expiryTime = 0L
        override var pin = ""
        override fun setLastOrderId(lastOrderId: String) {}
        override fun setLastTopupId(lastTopupId: String) {}
    }

    @Test
    fun aNewPinIsSavedAsItsSecurityCodeAndThenUnlocksTheWallet() {
        // Built on the backend's own SphereApi, so the request goes to the server this test reads.
        val create = SpherePinCreateReenterViewModel(
            backend.api(SphereApi::class.java), session)
        server.enqueue(MockResponse().setBody("{}"))
        create.pinInput.value = "1357"
        create.onRefreshData()
        val request = server.takeRequest()
        assertEquals("PUT /sphere/users/u1/preferences", "${request.method} ${request.path}")
        val securityCode = JSONObject(request.body.readUtf8()).getString("security_code")
        // The code sent is encryptPin of user u1 and PIN 1357, and it is never the PIN itself.
        assertEquals(PinUtils.encryptPin("u1", "1357"), securityCode)
        assertNotEquals("1357", securityCode)
        assertTrue(create.getData().value is SpherePinCreateReenterViewModel.ReenterEvent.PinSaved)

        val unlock = SpherePinUnlockViewModel(store, session)
        // isPinAcceptable checks a typed PIN against a stored code: the right PIN passes and a
        // one-digit change fails.
        assertTrue(unlock.isPinAcceptable(securityCode, "1357"))
        assertFalse(unlock.isPinAcceptable(securityCode, "1358"))
        // The same PIN of another user is another code; with no code stored nothing unlocks.
        assertNotEquals(securityCode, PinUtils.encryptPin("u2", "1357"))
        assertFalse(unlock.isPinAcceptable(null, "1357"))
    }

    @Test
    fun aChangedPinMustMatchTheOldOneFirstDifferFromItAndIsSavedEncrypted() {
        val api = backend.api(SphereApi::class.java)
        val change = SpherePinAccountChangeViewModel(session, store, api)
        val current = PinUtils.encryptPin("u1", "1111")
        // First step: the typed PIN must match the current code, which was made from 1111.
        assertFalse(change.isPinAcceptable(current, "2222"))
        assertTrue(change.isPinAcceptable(current, "1111"))
        // onRefreshData moves the flow to the new-PIN step, where the check flips and the old PIN
        // is refused.
        change.onRefreshData()
        // The new PIN may not be the old one.
        assertFalse(change.isPinAcceptable(current, "1111"))
        assertTrue(change.isPinAcceptable(current, "2468"))
        // With the new PIN in pinInput, a refresh reaches Confirm, and the refresh after that
        // sends the PUT.
        change.pinInput.value = "2468"
        change.onRefreshData()
        assertTrue(change.getData().value is SpherePinAccountChangeViewModel.ViewState.Confirm)
        server.enqueue(MockResponse().setBody("""{"security_code": "saved-code"}"""))
        change.onRefreshData()
        val request = server.takeRequest()
        assertEquals("PUT /sphere/users/u1/preferences", "${request.method} ${request.path}")
        // The body holds the encrypted new PIN, but the store keeps the security_code from the
        // reply rather than the value it sent.
        assertEquals(PinUtils.encryptPin("u1", "2468"), JSONObject(request.body.readUtf8()).getString("security_code"))
        assertTrue(change.getData().value is SpherePinAccountChangeViewModel.ViewState.Success)
        assertEquals("saved-code", store.pin)
    }

    @Test
    fun everyFourthResetRequestWithinTheWindowLocksInsteadOfSending() {
        // Computation work runs on this virtual clock, advanced 3 seconds after each refresh, so
        // any waiting in the reset flow passes without real delay.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val api = backend.api(SphereApi::class.java)
        // Version 0 is set before construction, so the reset view model starts from that store
        // state.
        store.version = 0
        val reset = SpherePinResetViewModel(session, store, api)
        // Three resets inside the window each POST to the action endpoint and store that reply's
        // security_code, so the last one, code2, is what remains.
        repeat(3) {
            server.enqueue(MockResponse().setBody("""{"security_code": "code$it"}"""))
            reset.onRefreshData()
            clock.advanceTimeBy(3, TimeUnit.SECONDS)
            assertEquals("POST /sphere/users/u1/action", server.takeRequest().let { "${it.method} ${it.path}" })
        }
        assertEquals("code2", store.pin)
        // The fourth attempt sends nothing. The state becomes LockedState, the request count stays
        // 3, and store.expiryTime is pushed past the current time.
        reset.onRefreshData()
        assertTrue(reset.getData().value is SpherePinResetViewModel.PinResetState.LockedState)
        assertEquals(3, server.requestCount)
        assertTrue(store.expiryTime > System.currentTimeMillis())
    }
}
