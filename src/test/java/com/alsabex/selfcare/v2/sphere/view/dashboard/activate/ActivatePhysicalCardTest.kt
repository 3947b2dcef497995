/*
 * Walks through activating a physical card in the running app. The code typed on the activation
 * screen is sent with a null card_id. Then the new PIN, entered twice on the PIN screen, goes out
 * as a second activation call carrying c2, the card id returned by the first. Before the link is
 * opened, the test grants biometric use and adds a sphere_zpk entry to the Remote Config defaults
 * parsed from the app's XML.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import android.view.View
import android.widget.EditText
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.grantBiometricUse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.waitFor

/** The physical card's activation: its printed code from the wallet, then its new PIN twice; the app sends both. */
@RunWith(RobolectricTestRunner::class)
class ActivatePhysicalCardTest {
    @get:Rule val backend = Backend()

    @Test
    fun theCardsCodeAndThenItsNewPinActivateIt() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card","enabled":true,
            "balance":{"currency":"USD","data":10,"currency_symbol":"$"},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        // Both activation calls get this same reply, so the first returns card c2, whose id the
        // PIN call then sends.
        backend.reply("/sphere/users/user-1/cards/activate", """{"id":"c2","type":"physical","status":"active"}""")
        grantBiometricUse()
        val main = backend.startMain()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults) +
            ("sphere_zpk" to """{"zpk":"0123456789ABCDEFFEDCBA9876543210"}"""))
        main.open("selfcare://sphere")
        // Once the home has loaded, the view with id top_up_button is the one that opens the
        // activation screen.
        waitFor { main.findViewById<View>(R.id.top_up_button)?.isShown == true }
        main.findViewById<View>(R.id.top_up_button).performClick()
        waitFor { main.findViewById<View>(R.id.active_physical_card_input) != null }
        val code = main.findViewById<EditText>(R.id.active_physical_card_input)
        "123456789012".forEach { code.text.append(it) }
        main.findViewById<View>(R.id.submit_button).performClick()
        // The first call carries the code as typed and a null card_id.
        assertEquals("""{"activation_code":"123456789012","card_id":null}""", backend.request("/sphere/users/user-1/cards/activate").body.readUtf8())

        val pinScreen = { main.supportFragmentManager.findFragmentByTag("SpherePinCardActivateFragment")?.view }
        waitFor { pinScreen() != null }
        // The PIN is entered twice, first to create it and then to confirm it. Each time the field
        // empties once the entry is taken, which is what the wait checks.
        repeat(2) {
            pinScreen()!!.findViewById<EditText>(R.id.enterPinInput).setText("2468")
            waitFor { pinScreen()!!.findViewById<EditText>(R.id.enterPinInput).text.isEmpty() }
        }
        waitFor { backend.sent.count { it.path == "/sphere/users/user-1/cards/activate" } == 2 }
        val pinBlock = backend.sent.last { it.path == "/sphere/users/user-1/cards/activate" }.body.readUtf8()
        // The second body's activation_code is a block of 16 uppercase hex characters rather than
        // the PIN 2468, so only its shape is checked, alongside card_id c2.
        assertTrue(pinBlock, Regex("""\{"activation_code":"[0-9A-F]{16}","card_id":"c2"}""").matches(pinBlock))
        waitFor { main.supportFragmentManager.findFragmentByTag("SphereSuccessActivationFragment") != null }
        assertNotNull(main.supportFragmentManager.findFragmentByTag("SphereSuccessActivationFragment"))
    }
}
