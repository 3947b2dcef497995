package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.widget.EditText
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.waitFor

/** U28: on the promo-code screen the user types a code and applies it; the code goes to the server. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun anAppliedCodeReachesTheServer() {
        backend.reply("/promotions/code/set", """{"codeValid": true, "title": "5 GB added", "message": "Enjoy"}""")
        val main = backend.startMain()
        main.open("selfcare://bonus-promocode-use")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { screen.findViewById<View>(R.id.promo_code_input_text) != null }
        screen.findViewById<EditText>(R.id.promo_code_input_text).setText("SPRING5")
        screen.findViewById<View>(R.id.validate_button).performClick()

        val sent = backend.request("/promotions/code/set")
        assertEquals("POST", sent.method)
        assertEquals("code=SPRING5", sent.body.readUtf8())
    }
}
