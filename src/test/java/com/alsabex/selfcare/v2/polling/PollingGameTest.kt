package com.alsabex.selfcare.v2.polling

import android.webkit.WebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open

/** The polling-game link opens the game's web page that the remote config names. */
@RunWith(RobolectricTestRunner::class)
class PollingGameTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun thePollingGameLinkOpensTheConfiguredGamePage() {
        val main = backend.startMain()
        val game = backend.server.url("/polling-game").toString()
        // The remote config's value for the game's page, as its backend would give it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults)
            + DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults_variant) + ("default_polling_game_url" to game))
        main.open("selfcare://polling-game")
        val page = main.findViewById<WebView>(R.id.pollingWebView)
        assertEquals(game, shadowOf(page).lastLoadedUrl)
    }
}
