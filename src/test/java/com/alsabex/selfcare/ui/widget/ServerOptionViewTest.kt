package com.alsabex.selfcare.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import app.config.AppConfig
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage2.PersistentPreferences
import storage2.ServerSettings
import testsupport.shown
import testsupport.waitFor

/**
 * The server switch on the intro that the launch opens: a typed or picked server is used and kept.
 * (Nothing in the app opens the other debug screens, DebugSettingsFragment and the flag editor
 * PreferenceFragment, so they are tested as fragments alone.)
 */
@RunWith(RobolectricTestRunner::class)
class ServerOptionViewTest {

    @Test
    fun aTypedServerIsUsedAndKeptAndPickingTheFirstEntryIsProduction() {
        // A user who has agreed to the terms starts the app: after the splash, the intro opens.
        val app = RuntimeEnvironment.getApplication()
        PersistentPreferences(app).putBoolean("show_consent_screen", false)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        @Suppress("UNCHECKED_CAST")
        val start = Class.forName(app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name) as Class<Activity>
        Robolectric.buildActivity(start, launcher).shown()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intro = shadowOf(app).nextStartedActivity
        assertEquals(SplashAnimationActivity::class.java.name, intro.component?.className)
        val activity = Robolectric.buildActivity(SplashAnimationActivity::class.java, intro).setup().get()
        val view = activity.findViewById<ServerOptionView>(R.id.sovOptions)
        val field = view.findViewById<InstantAutoComplete>(R.id.autoTextView)
        val config = KoinJavaComponent.get<AppConfig>(AppConfig::class.java)
        val system = activity.getSharedPreferences("system", Context.MODE_PRIVATE)

        field.setText("http://localhost:8080/")
        assertEquals("http://localhost:8080/", config.baseUrl)
        assertEquals("http://localhost:8080/", ServerSettings(activity).getRawString("setting_server_url"))
        // A URL that is none of the configured servers is stored as staging.
        assertEquals(ServerOptionView.ServerType.STAGING.ordinal, system.getInt("selected_server", -1))

        view.findViewById<Button>(R.id.btnSelect).performClick()
        assertTrue(field.isPopupShowing)
        field.onItemClickListener.onItemClick(null, null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(config.prodUri, ServerSettings(activity).getRawString("setting_server_url"))
        assertEquals(ServerOptionView.ServerType.PRODUCTION.ordinal, system.getInt("selected_server", -1))
    }
}
