package com.alsabex.selfcare.v2.polling

import android.webkit.WebView
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open
import testsupport.waitFor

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

    @Test
    fun aLinkedPageOpensOnlyOnTheGamesOwnHost() {
        val game = backend.server.url("/polling-game").toString()
        // Each link as the deep-link SDK hands it on, routed as the app routes the link it opened with.
        val pages = listOf("localhost/poll&pageTitle=Vote", "elsewhere.example/poll").map { page ->
            val main = backend.startMain()
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults)
                + ("default_polling_game_url" to game))
            DeeplinkRouter().route(DeeplinkHandler.parseDeeplink(JSONObject().put("path", "polling-game")
                .put("~referring_link", "https://selfcare.app.link/polling-game?url=$page"))!!, main, 200L, null)
            waitFor { false }
            shadowOf(main.supportFragmentManager.fragments.filterIsInstance<PollingFragment>().last().wvContent).lastLoadedUrl
        }
        assertEquals(listOf("https://localhost/poll?pageTitle=Vote", game), pages)
    }
}
