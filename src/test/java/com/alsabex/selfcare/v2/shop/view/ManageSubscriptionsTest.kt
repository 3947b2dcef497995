/*
 * Opens the subscriptions deep link in a MainActivity started for a guest session and checks that
 * the stubbed my-subscriptions page's texts appear in the window.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.shown
import testsupport.texts
import testsupport.waitFor

/** The subscriptions link opens the subscriptions tab (tabs switch for a guest session) with the my-subscriptions page. */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theSubscriptionsLinkShowsTheSubscriptionsPage() {
        backend.reply("/quilt/page/my-subscriptions", """{"widgets": [{"type": "list", "components": [{"type": "tile-text-center",
            "data": {"title": "Music pass", "subtitle": "Renews 1 June"}}]}], "page_widgets": []}""")
        val app = backend.startApp()
        // The user type is set after the app starts but before the activity is built, so the
        // activity is created in a guest session.
        CredentialsPreferences(app).setUserType("Guest")
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()
        main.open("selfcare://subscriptions")
        // Confirms that the page was requested before waiting for its texts.
        backend.request("/quilt/page/my-subscriptions")
        // The whole window is searched, since the page sits inside whichever tab the link opens.
        val screen = main.window.decorView
        waitFor { "Renews 1 June" in screen.texts() }
        assertTrue(screen.texts().contains("Music pass"))
    }
}
