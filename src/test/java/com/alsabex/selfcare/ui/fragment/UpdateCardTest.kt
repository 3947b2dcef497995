package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.webkit.WebView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open
import testsupport.waitFor

/** U22: the update-card link shows the card warning; Continue asks the server for the card form and shows it in the web view. */
@RunWith(RobolectricTestRunner::class)
class UpdateCardTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theUpdateCardLinkLeadsToTheServersCardForm() {
        val main = backend.startMain()
        main.open("selfcare://settings-updatecreditcard")
        val warning = main.supportFragmentManager.findFragmentByTag("t")!!.requireView()
        waitFor { warning.findViewById<View>(R.id.validate_button).isShown }
        warning.findViewById<View>(R.id.validate_button).performClick()

        val form = backend.request("/v4/jp/en/mobile/profile/creditcard/update")
        assertEquals("GET", form.method)
        waitFor { main.supportFragmentManager.findFragmentByTag("r")?.view?.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = main.supportFragmentManager.findFragmentByTag("r")!!.requireView().findViewById<WebView>(R.id.web_view)
        assertNotNull(shadowOf(page).lastLoadedUrl)
    }
}
