package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.shown

/** The login screen's activate-SIM button opens the activation page; the page scans the SIM and ends at the login. */
@RunWith(RobolectricTestRunner::class)
class SimActivationTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theActivationPageScansTheSimAndEndsAtTheLogin() {
        val app = backend.startApp()
        val page = backend.server.url("/activate-sim").toString()
        // The remote config turns the flow on with its page, as its backend would give it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults)
            + ("activate_sim_flow" to """{"enabled":true,"activate_sim_url":"$page"}"""))
        // The phone-number login that holds the button, as the secret settings' login_email switch sets it.
        app.getSharedPreferences("basic_prefs", 0).edit().putBoolean("basic_prefs_login_email", false).commit()
        // The intro's "log in" opens the login screen under its alias.
        val login = Intent().setComponent(ComponentName(app.packageName, "com.alsabex.selfcare.RegistrationScreen"))
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(app.packageManager.resolveActivity(login, 0)!!.activityInfo.targetActivity) as Class<FragmentActivity>, login).shown()
        val button = screen.findViewById<View>(R.id.btnActivateSim)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SimActivationActivity::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(SimActivationActivity::class.java, opened).shown()
        val web = shadowOf(activity.webView)
        assertEquals("$page?locale=en", web.lastLoadedUrl)

        // The page asks for the scanner
        web.webViewClient.shouldInterceptRequest(activity.webView, "${page}/loadBarcode")
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BarCodeCaptureActivity::class.java.name, scan.intent.component?.className)
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("barcode_result", "https://8965012345678901234"))
        assertEquals(backend.server.url("/").toString() + "/sim?iccid=8965012345678901234", web.lastLoadedUrl)

        // The activated SIM's page hands over to the login with the new number
        web.webViewClient.shouldOverrideUrlLoading(activity.webView, backend.server.url("/dashboard?msisdn=6591234567").toString())
        assertEquals(LoginRegistrationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("6591234567", CredentialsPreferences(app).getString("login_cached_number"))
    }
}
