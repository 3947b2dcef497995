package com.alsabex.selfcare.v2.login

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.facebook.internal.FacebookInitProvider
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.webkit.WebView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.Backend
import testsupport.shown
import testsupport.texts
import testsupport.waitFor

/** On the login screen the intro opens, an e-mail and its emailed code sign the user in on the server, and home opens. */
@RunWith(RobolectricTestRunner::class)
class LogInTest {
    @get:Rule val backend = Backend()

    @Test
    fun aUserLogsInWithAnEmailedCodeAndReachesHome() {
        val app = backend.startApp()
        // The Facebook SDK starts from its provider, as on a device (Robolectric creates none).
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // The intro's "log in" opens the screen under its alias, as SplashAnimationActivity does.
        val intent = Intent().setComponent(ComponentName(app.packageName, "com.alsabex.selfcare.RegistrationScreen"))
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(info.targetActivity) as Class<FragmentActivity>, intent).shown()
        backend.reply("/users/login/action", """{"actions":[{"type":"login_email_otp"}]}""")
        backend.reply("/otp", """{"token":"otp-token"}""")
        backend.reply("/users/auth", """{"token":"${Backend.TOKEN}","is_logged_in":true}""")
        backend.reply("/users", """{"user_type":"CirclesOne","first_name":"Aiko","phone_no":"9012345678","isd_code":"81"}""")

        // The screen greets and asks for the e-mail.
        assertTrue(screen.window.decorView.texts().containsAll(listOf(app.getString(R.string.email_login_hello), app.getString(R.string.lbl_welcome_msg_email))))
        // The e-mail asks for the login steps; the e-mail code step asks the server to send a code.
        screen.findViewById<EditText>(R.id.etEmail).setText("user@example.com")
        screen.findViewById<Button>(R.id.bContinue).performClick()
        assertEquals("/users/login/action", backend.server.takeRequest().path)
        waitFor { screen.findViewById<EditText>(R.id.etOtp) != null }
        assertTrue(backend.server.takeRequest().body.readUtf8().contains("\"email\":\"user@example.com\""))

        // The code entered signs the user in with the sent code's token, then the profile is read.
        screen.findViewById<EditText>(R.id.etOtp).setText("123456")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val auth = backend.server.takeRequest()
        assertEquals("/users/auth", auth.path)
        assertTrue(auth.body.readUtf8().contains("\"token\":\"otp-token\",\"otp\":\"123456\""))
        assertEquals("/users?include_telco=true", backend.server.takeRequest().path)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(CredentialsPreferences(app).isRegistered)
        assertEquals("user-1", CredentialsPreferences(app).userId)
    }

    @Test
    fun theIntrosMobilePlanButtonOpensTheWebSignUpPageThatTheConfigGives() {
        val app = backend.startApp()
        val page = backend.server.url("/plans").toString()
        // The remote config's plan pages, as its backend would give them (the stored server is staging).
        val urls = """{"staging":"$page","production":"","pre_prod":"","performance_test":""}"""
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults)
            + ("web_plan_select" to """{"plan_select_url_guest":$urls,"plan_select_logged_url":$urls}"""))
        val intro = Robolectric.buildActivity(SplashAnimationActivity::class.java).shown()
        intro.findViewById<Button>(R.id.bBuyMobilePlan).performClick()
        val opened = shadowOf(app).nextStartedActivity
        val info = app.packageManager.resolveActivity(opened, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(info.targetActivity) as Class<FragmentActivity>, opened).shown()
        waitFor { screen.findViewById<WebView>(R.id.wvContent) != null }
        val loaded = shadowOf(screen.findViewById<WebView>(R.id.wvContent)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("$page?") && loaded.contains("device_id=") && loaded.endsWith("&webview=1"))
    }

    @Test
    fun thePhoneLoginsSwitchToEmailAndBackDrawsTheNumberPrefixInItsPlace() {
        val app = backend.startApp()
        // The remote config offers the e-mail login, and the secret settings' login_email switch gives the phone-number login.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults) + ("email_login_enabled" to "true"))
        app.getSharedPreferences("basic_prefs", 0).edit().putBoolean("basic_prefs_login_email", false).commit()
        val login = Intent().setComponent(ComponentName(app.packageName, "com.alsabex.selfcare.RegistrationScreen"))
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(app.packageManager.resolveActivity(login, 0)!!.activityInfo.targetActivity) as Class<FragmentActivity>, login).shown()
        val number = screen.findViewById<EditText>(R.id.etNumber)
        fun prefixX(): Float {
            val canvas = Canvas(Bitmap.createBitmap(number.width, number.height, Bitmap.Config.ARGB_8888))
            number.draw(canvas)
            val drawn = shadowOf(canvas)
            return (0 until drawn.textHistoryCount).map { drawn.getDrawnTextEvent(it) }.first { it.text == "+81 " }.x
        }
        val shownAt = prefixX()
        // The footer switches to the e-mail and back: the prefix is drawn again in the room kept for it.
        val footer = screen.findViewById<View>(R.id.tvFooter)
        footer.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(app.getString(R.string.lbl_sample_email), number.hint.toString())
        footer.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(shownAt, prefixX(), 0f)
    }
}
