/*
 * Both tests go through apply, which opens the promo-code link, types the code and taps validate.
 * An accepted reply is checked only by what the app sent: a POST whose form body holds the code. A
 * 400 reply carrying an error object must surface its title and its message in a dialog.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** On the promo-code screen the user types a code and applies it; the code goes to the server, a rejected one shows the server's reason. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun anAppliedCodeReachesTheServer() {
        backend.reply("/v4/jp/ja/mobile/promotions/code/set", """{"codeValid": true, "title": "5 GB added", "message": "Enjoy"}""")
        val main = apply("SPRING5")

        val sent = backend.request("/v4/jp/ja/mobile/promotions/code/set")
        assertEquals("POST", sent.method)
        // The body is exactly one form field, with no other parameters.
        assertEquals("code=SPRING5", sent.body.readUtf8())
    }

    @Test
    fun aRejectedCodeShowsTheServersReason() {
        backend.reply("/v4/jp/ja/mobile/promotions/code/set", """{"error": {"code": 12, "title": "Code expired", "message": "SPRING5 ended in May"}}""", 400)
        val main = apply("SPRING5")
        // The dialog may belong to a top-level fragment or to one nested inside it, so both levels
        // are searched for the first DialogFragment.
        val dialog = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        waitFor { dialog()?.texts()?.contains("SPRING5 ended in May") == true }
        assertTrue(dialog()!!.texts().containsAll(listOf("Code expired", "SPRING5 ended in May")))
    }

    private fun apply(code: String): MainActivity {
        val main = backend.startMain()
        main.open("selfcare://bonus-promocode-use")
        val screen = main.findViewById<View>(R.id.root_container)
        // Waits for the input field, which exists only once the promo-code screen has been placed
        // in the root container.
        waitFor { screen.findViewById<View>(R.id.promo_code_input_text) != null }
        screen.findViewById<EditText>(R.id.promo_code_input_text).setText(code)
        screen.findViewById<View>(R.id.validate_button).performClick()
        return main
    }
}
