/*
 * Serves a 5G dashboard page through the Backend rule and opens its deep link in MainActivity. The
 * test then checks that the fragment tagged "_5gDashboardFragment" shows the server's list header
 * and tile title.
 */
package com.alsabex.selfcare.v2._5g.view

import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The 5g-dashboard link shows the 5G page the server describes. */
@RunWith(RobolectricTestRunner::class)
class FiveGDashboardTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theFiveGLinkShowsTheServersPage() {
        backend.reply("/quilt/page/5g-dashboard", """{"widgets": [{"type": "list", "header": {"title": "5G speeds"},
            "components": [{"type": "tile-button", "data": {"title": "Turn on 5G"}}]}], "page_widgets": []}""")
        val main = backend.startMain()
        main.open("selfcare://5g-dashboard")
        backend.request("/quilt/page/5g-dashboard")
        val screen = main.supportFragmentManager.findFragmentByTag("_5gDashboardFragment")!!.requireView()
        // The page is drawn after its response arrives, so the check polls until the tile text
        // appears.
        waitFor { "Turn on 5G" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("5G speeds", "Turn on 5G")))
    }
}
