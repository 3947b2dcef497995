package com.alsabex.selfcare.v2.quiltV2.view

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.texts
import testsupport.waitFor

/** U04: a signed-in user's home shows the plan usage the server's dashboard page describes. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theHomeShowsTheDashboardPage() {
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "header": {"title": "Your plan"},
            "components": [{"type": "tile-button", "data": {"title": "12.5 GB left"}}]}], "page_widgets": []}""")
        val main = backend.startMain()
        backend.request("/quilt/page/dashboard")
        val home = main.window.decorView
        waitFor { "12.5 GB left" in home.texts() }
        assertTrue(home.texts().containsAll(listOf("Your plan", "12.5 GB left")))
    }
}
