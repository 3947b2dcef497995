package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.Intent
import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.shown

@RunWith(RobolectricTestRunner::class)
class SimActivationTest {

    /** The login screen's activate-SIM button opens the activation page; its scan and its end. */
    @Test
    fun theActivationPageScansTheSimAndEndsAtTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        // As LoginSignupMVVMFragment's button (ViewClickDispatcher 12) builds it, with the bundled page
        val page = app.getString(R.string.circles_activate_sim_url)
        val intent = Intent(app, SimActivationActivity::class.java).putExtra("x-url", page)
        val activity = Robolectric.buildActivity(SimActivationActivity::class.java, intent).shown()
        val web = shadowOf(activity.webView)
        assertEquals("$page?locale=en", web.lastLoadedUrl)

        // The page asks for the scanner
        web.webViewClient.shouldInterceptRequest(activity.webView, "http://localhost/activate-sim/loadBarcode")
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BarCodeCaptureActivity::class.java.name, scan.intent.component?.className)
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("barcode_result", "https://8965012345678901234"))
        assertEquals("http://localhost//sim?iccid=8965012345678901234", web.lastLoadedUrl)

        // The activated SIM's page hands over to the login with the new number
        web.webViewClient.shouldOverrideUrlLoading(activity.webView, "http://localhost/dashboard?msisdn=6591234567")
        assertEquals(LoginRegistrationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("6591234567", CredentialsPreferences(app).getString("login_cached_number"))
    }
}
