/*
 * Covers the start of sign-up for a user whose home reports the card unavailable. Each test stubs
 * the home and profile replies, sets the stored phone before opening the sphere link, and then
 * inspects the ekyc host's child fragments by tag. The first test types an e-mail, checks that it
 * reaches the OTP send request and waits for the card order step. The second checks that an
 * unconfirmed profile stops at the e-mail step. The third checks that a failed profile request
 * shows the error dialog instead.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.view.View
import android.widget.EditText
import app.session2.UserInfo
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.waitFor

/** A user without the travel card yet opens the sphere link, is asked for an e-mail, the app sends it its code and the card order follows. */
@RunWith(RobolectricTestRunner::class)
class SphereEkycTest {
    @get:Rule val backend = Backend()

    @Test
    fun theEmailTypedOnTheWalletsEmailCheckIsSentItsCode() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"unavailable","data":{"title":"Travel card","sphere_enabled":false}}""")
        backend.reply("/users", """{"email_confirmed":false,"telco_info":{"telco_id":"t1"}}""")
        backend.reply("/users/auth/otp/send", """{"device_id":"d1"}""")
        val main = backend.startMain()
        KoinJavaComponent.get<UserInfo>(UserInfo::class.java).setPhone("old@example.com") // the home's own profile load is skipped
        main.open("selfcare://sphere")
        val ekyc = { main.supportFragmentManager.findFragmentByTag("SphereEkycFragment") }
        // Resolves a step by tag inside the ekyc host's child fragment manager, giving null while
        // either the host or the step is absent.
        val step = { tag: String -> ekyc()?.childFragmentManager?.findFragmentByTag(tag)?.view }
        waitFor(200) { step("SphereEmailVerificationFragment") != null } // the server's replies, under load

        step("SphereEmailVerificationFragment")!!.findViewById<EditText>(R.id.email_edit_text).setText("me@example.com")
        step("SphereEmailVerificationFragment")!!.findViewById<View>(R.id.verify_email).performClick()
        // The typed address, not the stored one, must appear in the OTP request body.
        assertTrue(backend.request("/users/auth/otp/send").body.readUtf8().contains("me@example.com"))
        waitFor(200) { step("SphereCardOrderFragmentV2") != null }
        assertTrue(step("SphereCardOrderFragmentV2") != null)
    }

    @Test
    fun aProfileWhoseEmailIsNotConfirmedAsksForTheEmail() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"unavailable","data":{"title":"Travel card","sphere_enabled":false}}""")
        backend.reply("/users", """{"email_confirmed":false,"telco_info":{"telco_id":"t1"}}""")
        val main = backend.startMain()
        KoinJavaComponent.get<UserInfo>(UserInfo::class.java).setPhone("old@example.com")
        main.open("selfcare://sphere")
        val step = { tag: String -> main.supportFragmentManager.findFragmentByTag("SphereEkycFragment")?.childFragmentManager?.findFragmentByTag(tag) }
        // Waits for either step, so the assertion can tell which one appeared instead of the test
        // simply timing out.
        waitFor(200) { step("SphereEmailVerificationFragment") != null || step("SphereCardOrderFragmentV2") != null }
        assertTrue(step("SphereEmailVerificationFragment") != null && step("SphereCardOrderFragmentV2") == null)
    }

    @Test
    fun aFailedProfileRequestShowsItsErrorAndNoEmailCheck() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"unavailable","data":{"title":"Travel card","sphere_enabled":false}}""")
        // A 500 status with an empty object makes the profile request fail.
        backend.reply("/users", "{}", 500)
        val main = backend.startMain()
        KoinJavaComponent.get<UserInfo>(UserInfo::class.java).setPhone("old@example.com")
        main.open("selfcare://sphere")
        val verification = { main.supportFragmentManager.findFragmentByTag("SphereEkycFragment")?.childFragmentManager?.findFragmentByTag("SphereEmailVerificationFragment") }
        val error = { main.supportFragmentManager.findFragmentByTag("SphereDialogFragment") }
        // Either outcome ends the wait; the assertion then requires the error dialog and no e-mail
        // step.
        waitFor(200) { error() != null || verification() != null }
        assertTrue(error() != null && verification() == null)
    }
}
