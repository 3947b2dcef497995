/*
 * Shows the delight rating prompt through the real app start. The app's server URL points at a
 * mock server that answers every request with an empty object. The remote defaults include a
 * delight_dialog config, and registration is set ten days back. The notifications screen is then
 * opened and the prompt fragment is awaited. Each test ends the prompt one way and reads the
 * stored termination action.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.content.Context
import android.view.View
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.shown
import testsupport.waitFor

/** App-rating prompt: opening a screen that asks for a rating shows the prompt; its close and a rating sent to the store are remembered. */
@RunWith(RobolectricTestRunner::class)
class AppRatingPromptTest {
    /**
     * Each test gets its own mock server, which is shut down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theNotificationsScreenOnTopOffersTheRatingAndItsCloseIsStored() {
        val (prompt, prefs) = openPrompt()
        prompt.requireView().findViewById<View>(R.id.close).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("cross", prefs.getString("delight_dialog_last_termination_action"))
    }

    @Test
    fun aRatingSentToTheStoreIsStored() {
        val (prompt, prefs) = openPrompt()
        // A rating is set before sending, so the store button has a rating to submit.
        prompt.ratingBar.rating = 5f
        prompt.rateOnMarketBtn.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("submit_rating", prefs.getString("delight_dialog_last_termination_action"))
    }

    private fun openPrompt(): Pair<DelightRatingDialog, UserPreferences> {
        server.dispatcher = object : Dispatcher() {
            // Every path gets "{}", so no call at start-up fails.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        // The URL is committed before onCreate runs again, so the clients built there use the mock
        // server. commit writes it synchronously.
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        // Map plus a pair replaces or adds delight_dialog on top of the XML defaults. The config
        // allows the prompt 3 days after registration, and 7 days after a "cross" close.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults) + ("delight_dialog" to
            """{"enabled":true,"daysAfterRegistration":3,"actions":[{"action":"none","delay":0},{"action":"cross","delay":7}]}"""))
        // setDefaultsAsync applies its values on the main looper, so the looper runs before the
        // prompt reads them.
        ShadowLooper.idleMainLooper()
        val prefs = UserPreferences(app)
        // Registration 10 days ago, which is 10 × 86,400,000 ms, is past the 3-day wait.
        prefs.putLong("registration_otp_received_on", System.currentTimeMillis() - 10 * 86_400_000L)
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()

        // The notifications screen is one that asks for a rating, and the prompt follows after a
        // looper pass.
        main.onNavigate("selfcare://notifications", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val prompt = { main.supportFragmentManager.findFragmentByTag("DelightRatingDialog") as DelightRatingDialog? }
        waitFor { prompt()?.view != null }
        return prompt()!! to prefs
    }
}
