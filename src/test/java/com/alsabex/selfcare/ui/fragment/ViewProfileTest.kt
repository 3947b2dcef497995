/*
 * Drives the profile screens end to end against the stubbed Backend. It opens the profile deep
 * link, waits for the reply's details to render, and checks the shown texts. It then opens the
 * billing-address form through a second link, edits only the street, and triggers the toolbar
 * save. It checks the JSON the app posts, and finally clicks the log-out card captured earlier.
 * The log-out label is found while the profile is on screen, so it has to be looked up before the
 * second link is opened.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.kddi.kdla.jp.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The profile link shows the server's profile details; the billing-address link sends the edited street; its log-out card ends the session. */
@RunWith(RobolectricTestRunner::class)
class ViewProfileTest {
    /**
     * A JUnit rule, so the Backend wraps each test method in this class.
     */
    @get:Rule
    val backend = Backend()

    @Test
    fun theProfileShowsTheServersDetailsAndAnEditedAddressIsSent() {
        // The reply marks the billing address as visible and editable. Its street and zip code are
        // later expected back in the save request, with only the street changed.
        backend.reply("/v4/jp/ja/mobile/profile/details/get", """{"first_name": "Hanako", "last_name": "Yamada",
            "email": {"value": "hanako@example.jp", "visible": true},
            "billing_address": {"street_building_name": "Sakura Tower", "city": "Tokyo", "zip_code": "100-0001", "visible": true, "can_edit": true}}""")
        val main = backend.startMain()
        main.open("selfcare://profile")
        val screen = main.window.decorView
        // Rendering follows the asynchronous load, so the assertions wait until the email text
        // appears.
        waitFor { "hanako@example.jp" in screen.texts() }
        // The first and last name are expected in one text, joined by a single space.
        assertTrue(screen.texts().containsAll(listOf("Hanako Yamada", "hanako@example.jp")))
        assertTrue(screen.texts().any { "Sakura Tower" in it })
        // first throws if no TextView carries exactly the log-out string, which fails the test
        // here rather than at the click.
        val logOut = screen.allViews().first { it is TextView && it.text == main.getString(R.string.setting_logout) }

        main.open("selfcare://settings-updatebillingaddress")
        // The !! fails the test if no fragment is registered under that tag after the link opens.
        val form = main.supportFragmentManager.findFragmentByTag("ProfileAddressEditFragment")!!.requireView()
        val street = form.findViewById<EditText>(R.id.input_street)
        // The form is prefilled from the profile reply, so the test waits for the street before
        // editing it.
        waitFor { street.text.toString() == "Sakura Tower" }
        street.setText("Ume Building")
        // Saving goes through the toolbar menu item with id logo_text, run by id as if it were
        // tapped.
        form.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logo_text, 0)
        // The save is expected on a different API version and language path than the load. It is
        // read as the request the Backend recorded.
        val sent = JSONObject(backend.request("/v5/jp/en/mobile/profile/address/billing/set").body.readUtf8())
        assertEquals("Ume Building", sent.getString("street_building_name"))
        // The zip code was never edited, so it must be carried over from the loaded address.
        assertEquals("100-0001", sent.getString("zip_code"))

        // The profile's log-out card ends the session and starts the app again from its splash.
        generateSequence(logOut) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The click above climbs from the label to the nearest ancestor with a click listener,
        // because the label itself need not be clickable. nextStartedActivity then yields the
        // intent started by that click.
        assertEquals(SplashAnimationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
