/*
 * Drives the XP deactivation form end to end under Robolectric. Remote config supplies the form
 * text and terms, and a deep link opens the form. Ticking the one term enables the deactivate
 * button, and tapping that button posts an unsubscribe for the combo id taken from the link. The
 * reply for the update endpoint is registered before the app starts. The popup it carries is
 * checked on the CustomDialog activity that the app starts next.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.widget.CheckBox
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.shown
import testsupport.texts

/** The XP deactivation form's link shows the form; its terms ticked, deactivating unsubscribes the combo and shows the server's popup. */
@RunWith(RobolectricTestRunner::class)
class CirclesInfiniteDeactivateTest {
    @get:Rule val backend = Backend()

    @Test
    fun theDeactivationFormUnsubscribesTheCombo() {
        // This reply carries the popup that the app shows after unsubscribing.
        backend.reply("/account/general/update/set", """{"data": {"popup": {"title": "XP is off", "button": {"text": "OK"}}}}""")
        val main = backend.startMain()
        // The form as remote config gives it
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults) + ("deactivation_form" to
            """{"deactivate_button_text": "Deactivate XP", "description": "Sorry to see you go", "terms": ["I lose my perks"]}"""))
        // The combo_id query parameter is the id the request body must name.
        main.open("selfcare://circles-infinite-deactivation-form?combo_id=xp1")
        val screen = main.window.decorView
        assertTrue(screen.texts().containsAll(listOf("Sorry to see you go", "Deactivate XP")))

        val deactivate = screen.findViewById<android.view.View>(R.id.tv_circles_infinite_deactivate)
        // The button stays disabled until the only listed term is ticked.
        assertFalse(deactivate.isEnabled)
        screen.allViews().filterIsInstance<CheckBox>().first { it.text.toString() == "I lose my perks" }.performClick()
        assertTrue(deactivate.isEnabled)
        deactivate.performClick()
        val sent = backend.request("/account/general/update/set").body.readUtf8()
        // The whole body is passed as the failure message, so a failing run prints what was sent.
        assertTrue(sent, sent.contains("\"id\":\"xp1\"") && sent.contains("\"action\":\"unsubscribe\""))
        // The popup activity starts after the reply arrives, so the test polls until the next
        // started activity is CustomDialog.
        testsupport.waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == CustomDialog::class.java.name }
        // nextStartedActivity consumes the intent peeked above; building CustomDialog from it
        // shows the server's popup.
        val popup = Robolectric.buildActivity(CustomDialog::class.java, shadowOf(main).nextStartedActivity).shown()
        assertTrue(popup.window.decorView.texts().contains("XP is off"))
    }
}
