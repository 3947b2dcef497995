/*
 * Starts the app and marks the stored user as a guest. It then layers an explore_config entry over
 * the app's XML remote config defaults, opens MainActivity and follows the explore link. The
 * ExploreFragment's web view is looked up lazily because the fragment exists only after
 * navigation. The test waits until Robolectric records a loaded URL, which must be the config's
 * default_url.
 */
package com.alsabex.selfcare.v2.explore.views

import android.webkit.WebView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.main.MainActivity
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
import testsupport.open
import testsupport.shown
import testsupport.waitFor

/** The explore link opens the Explore tab (a guest session's tabs), whose web view loads the remote config's explore page. */
@RunWith(RobolectricTestRunner::class)
class ExploreTabTest {
    @get:Rule val backend = Backend()

    @Test
    fun theExploreLinkLoadsTheExplorePage() {
        val app = backend.startApp()
        // Set before MainActivity is built, so the activity starts with a guest session.
        CredentialsPreferences(app).setUserType("Guest")
        // Adding a pair to the parsed defaults map replaces only the explore_config key and keeps
        // every other default from remote_config_defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults) +
            ("explore_config" to """{"default_url": "https://explore.example/home", "cookie_domain_url": "explore.example"}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()
        main.open("selfcare://explore")
        val web = { main.supportFragmentManager.findFragmentByTag("ExploreFragment")?.view?.findViewById<WebView>(R.id.webView) }
        waitFor { web()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals("https://explore.example/home", shadowOf(web()).lastLoadedUrl)
    }
}
