package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.util.CreditCardUpdateAction
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open
import testsupport.waitFor

/** The update-card link shows the card warning; Continue asks the server for the card form and shows it in the web view. */
@RunWith(RobolectricTestRunner::class)
class UpdateCardTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theUpdateCardLinkLeadsToTheServersCardForm() {
        val main = backend.startMain()
        main.open("selfcare://settings-updatecreditcard")
        val form = continueToTheCardPage(main)
        assertEquals("GET", form.first)
        assertEquals(form.second, shadowOf(cardPage(main)!!).lastLoadedUrl)
    }

    /** The card screen of its own (a purchase's change-card button): a declined card at the return URL closes it, back to the purchase; the screen then stops and is destroyed. */
    @Test
    fun aDeclinedCardClosesTheCardScreen() {
        backend.reply("/card/return", """{"status": "failed", "tm_error_message": "Card declined"}""")
        val main = backend.startMain()
        CreditCardUpdateAction(null).apply { context = main }.execute(null, null)
        val screen = Robolectric.buildActivity(CreditCardUpdateActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val cards = screen.get()
        continueToTheCardPage(cards)

        val page = cardPage(cards)!!
        val returnUrl = backend.server.url("/card/return").toString()
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, backend.server.url("/card/pay?returnurl=$returnUrl").toString())
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, returnUrl)
        backend.request("/card/return")
        waitFor { cards.isFinishing }
        assertTrue(cards.isFinishing)
        screen.pause().stop().destroy()
        assertTrue(cards.isDestroyed)
    }

    /** Continue on the card warning; the card form request's method and URL. */
    private fun continueToTheCardPage(activity: FragmentActivity): Pair<String?, String> {
        val warning = { activity.supportFragmentManager.findFragmentByTag("t")?.view?.findViewById<View>(R.id.validate_button) }
        waitFor { warning()?.isShown == true }
        warning()!!.performClick()
        val form = backend.request("/v4/jp/en/mobile/profile/creditcard/update")
        waitFor { cardPage(activity)?.let { shadowOf(it).lastLoadedUrl } != null }
        return form.method to backend.server.url(form.path!!).toString()
    }

    private fun cardPage(activity: FragmentActivity): WebView? =
        activity.supportFragmentManager.findFragmentByTag("r")?.view?.findViewById(R.id.web_view)
}
