/*
 * Checks that e-mail verification sends the OTP code for the device id named in the send reply,
 * not for the id held by the credentials stub. The model uses a real UserApi, CredentialsDelegate
 * over CredentialsPreferences, and a Credentials2 stub. saveEmail sends the address and sets the
 * state. verifyEmail sends the code and returns to Idle, and a failed send moves to Error with
 * both buttons enabled again.
 */
package com.alsabex.selfcare.v2.login.emailverif

import app.user.CredentialsDelegate
import app.user.CredentialsPreferences
import com.alsabex.modules.login.api.service.UserApi
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.Credentials2
import org.junit.Rule
import testsupport.MockBackend

/** E-mail verification: the OTP send's reply names the device that the verification then sends the code for. */
@RunWith(RobolectricTestRunner::class)
class EmailVerificationViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    private fun model(): EmailVerificationViewModel {
        val api = backend.api(UserApi::class.java)
        val session = CredentialsDelegate(CredentialsPreferences(RuntimeEnvironment.getApplication()))
        val device = object : Credentials2 {
            // The refresh token is "device-1", but the verify body below must carry "device-2",
            // the id from the send reply.
            override fun getRefreshToken() = "device-1"
            override fun getAccessToken(): String? = null
        }
        return EmailVerificationViewModel(api, session, device).apply { emailInput.value = "a@b.jp" }
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 10 ms each round, about 2 s in
     * all. On timeout it returns without failing, so the assertion that follows reports the
     * failure.
     */
    private fun await(condition: () -> Boolean) {
        repeat(200) { ShadowLooper.idleMainLooper(); if (condition()) return; Thread.sleep(10) }
    }

    @Test
    fun theCodeIsVerifiedForTheDeviceTheSendReplyNamedAndAFailedSendFreesTheButtons() {
        val model = model()
        server.enqueue(MockResponse().setBody("""{"device_id": "device-2"}"""))
        model.saveEmail()
        // Waits for any state at all, then requires it to be Verified.
        await { model.state.value != null }
        assertTrue(model.state.value is EmailVerificationViewModel.EmailVerificationState.Verified)
        assertTrue(server.takeRequest().body.readUtf8().contains("\"email\":\"a@b.jp\""))

        server.enqueue(MockResponse().setBody("{}"))
        model.verifyEmail("1234")
        // A successful verify brings the state back to Idle.
        await { model.state.value is EmailVerificationViewModel.EmailVerificationState.Idle }
        val verify = server.takeRequest()
        assertTrue(verify.path!!.endsWith("/verify/email"))
        val body = verify.body.readUtf8()
        assertTrue(body, body.contains("\"device_id\":\"device-2\"") && body.contains("\"otp\":\"1234\""))

        // With the send failing on a 500, the state goes to Error and both the continue and resend
        // buttons are enabled again.
        server.enqueue(MockResponse().setResponseCode(500))
        model.saveEmail()
        await { model.state.value is EmailVerificationViewModel.EmailVerificationState.Error }
        assertEquals(true, model.buttonEnabled.value)
        assertEquals(true, model.resendEnabled.value)
    }
}
