/*
 * Opens settings screens through MainActivity with a stubbed backend. The communications screen
 * shows one switch per key of the marketing reply and saves the changed set with a PUT. The
 * settings list still opens its first row's screen after the activity is stopped and started
 * again.
 */
package com.alsabex.selfcare.v2.settings

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.test.platform.app.InstrumentationRegistry
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.kddi.kdla.jp.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.waitFor

/** The communications link shows the user's marketing choices; a changed one is saved to the server. */
@RunWith(RobolectricTestRunner::class)
class MarketingSettingsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theCommunicationsLinkShowsTheChoicesAndSavesAChangedOne() {
        // There are two choices, one off and one on; clicking the off one should send both as
        // true.
        backend.reply("/users/user-1/marketing", """{"email_telco": false, "push_telco": true}""")
        val main = backend.startMain()
        main.open("selfcare://settings-communications")
        val screen = main.findViewById<View>(R.id.root_container)
        // Searched again on each call; only shown switches count, and the wait below needs exactly
        // two.
        val switches = { screen.allViews().filterIsInstance<SwitchCompat>().filter { it.isShown } }
        waitFor { switches().size == 2 }
        // Each switch's text is the raw key from the reply.
        switches().first { it.text == "email_telco" }.performClick()
        screen.findViewById<View>(R.id.btnSave).performClick()
        val saved = backend.request("/users/marketing")
        assertEquals("PUT", saved.method)
        // The body is read into a map so the check ignores key order; any value that is not a
        // boolean makes getBoolean throw.
        assertEquals(mapOf("email_telco" to true, "push_telco" to true),
            JSONObject(saved.body.readUtf8()).let { json -> json.keys().asSequence().associateWith { json.getBoolean(it) } })
    }

    @Test
    fun theSettingsRowsStillOpenTheirScreensWhenTheUserComesBackToTheApp() {
        // the security options row shows for an account with identity details
        SecurityDetailsPreferences(RuntimeEnvironment.getApplication()).putBoolean("identity_info", true)
        val main = backend.startMain()
        main.open("selfcare://settings")
        // the user leaves the app and comes back to the settings
        InstrumentationRegistry.getInstrumentation().run { callActivityOnStop(main); callActivityOnRestart(main); callActivityOnStart(main) }
        waitFor { false }
        main.findViewById<ViewGroup>(R.id.settings_list).getChildAt(0).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is SecurityOptionsFragment } }
        assertTrue(main.supportFragmentManager.fragments.any { it is SecurityOptionsFragment })
    }
}
