/*
 * Serves a subscriptions page with one tile and opens it. It then switches the server's reply to
 * an empty page and opens the page again in a new activity. The tile must still show and the page
 * path must have been requested only once, so the second open draws its widgets from the cache
 * that the first open filled.
 */
package com.alsabex.quilt.repo

import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.main.MainActivity
import org.junit.Assert.assertEquals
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

/** A quilt page the server sent is kept, widgets and all, and shown again from the cache when the page opens anew. */
@RunWith(RobolectricTestRunner::class)
class QuiltPageCacheStartTest {
    @get:Rule val backend = Backend()

    /**
     * Each call builds and shows a fresh MainActivity, opens the subscriptions deep link, and
     * waits until the tile's subtitle appears before collecting the screen's texts.
     */
    private fun openSubscriptions(): List<String> {
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()
        main.open("selfcare://subscriptions")
        waitFor { "Renews 1 June" in main.window.decorView.texts() }
        return main.window.decorView.texts()
    }

    @Test
    fun aPageOpenedAgainComesFromTheCache() {
        backend.reply("/quilt/page/my-subscriptions", """{"widgets": [{"type": "list", "components": [{"type": "tile-text-center",
            "data": {"title": "Music pass", "subtitle": "Renews 1 June"}}]}], "page_widgets": []}""")
        CredentialsPreferences(backend.startApp()).setUserType("Guest")
        assertTrue(openSubscriptions().contains("Music pass"))
        // From here on the server would answer with no widgets, so a tile on the second open can
        // only come from the cache.
        backend.reply("/quilt/page/my-subscriptions", """{"widgets": [], "page_widgets": []}""")

        assertTrue(openSubscriptions().contains("Music pass"))
        // Counts requests to the page path across both opens; a second fetch would make the count
        // 2.
        assertEquals(1, backend.sent.count { it.path == "/quilt/page/my-subscriptions" })
    }
}
