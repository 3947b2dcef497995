/*
 * Covers the guard on card updates. With the credit-card flag stored, the update deep link shows a
 * warning fragment, and its validate button starts a date-of-birth check. The date check calls the
 * server, and an accepted date is followed by the card update request. With identity info stored
 * and no check chosen, validate goes straight to the card update.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open
import testsupport.shown
import testsupport.waitFor

/** With card changes guarded, a card update first asks for the date of birth; once the server accepts it, the card form opens. */
@RunWith(RobolectricTestRunner::class)
class VerifyIdentityTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aGuardedCardUpdateAsksForTheDateOfBirthFirst() {
        // The server accepts any date sent.
        backend.reply("/v4/jp/ja/mobile/profile/birthday/verification/get", """{"dob_valid": true}""")
        val main = backend.startMain()
        // The flag is stored before the deep link opens, so the screen reads it as guarded.
        SecurityDetailsPreferences(main).creditCard.persist(true)
        main.open("selfcare://settings-updatecreditcard")
        val warning = main.supportFragmentManager.findFragmentByTag("t")!!.requireView()
        waitFor { warning.findViewById<View>(R.id.validate_button).isShown }
        warning.findViewById<View>(R.id.validate_button).performClick()

        // The dialog is started through the application context, so its intent is recorded there
        // and not on the activity.
        val asked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserDOBValidateDialog::class.java.name, asked.component!!.className)
        val dialog = Robolectric.buildActivity(UserDOBValidateDialog::class.java, asked).shown()
        // Done sends the date the dialog holds as day, month and year query parameters.
        dialog.findViewById<View>(R.id.done_button).performClick()
        assertEquals("day=15&month=6&year=1987", backend.request("/v4/jp/ja/mobile/profile/birthday/verification/get").requestUrl!!.query)
        // Taking the update request confirms that the card form opened and called the server.
        backend.request("/v4/jp/en/mobile/profile/creditcard/update")
    }

    /**
     * Here the preferences are written after the warning shows but before the click, so only the
     * click reads them.
     */
    @Test
    fun aGuardedCardUpdateWithNoCheckChosenOpensTheCardForm() {
        val main = backend.startMain()
        main.open("selfcare://settings-updatecreditcard")
        val warning = main.supportFragmentManager.findFragmentByTag("t")!!.requireView()
        waitFor { warning.findViewById<View>(R.id.validate_button).isShown }
        // The account has identity details, and neither the date of birth nor a passcode is chosen
        SecurityDetailsPreferences(main).apply { creditCard.persist(true); putBoolean("identity_info", true) }
        warning.findViewById<View>(R.id.validate_button).performClick()
        backend.request("/v4/jp/en/mobile/profile/creditcard/update")
    }
}
