package com.alsabex.selfcare.v2.priveria.view

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.texts

/** U15: the family-plan-summary link shows the family's lines from the server's page. */
@RunWith(RobolectricTestRunner::class)
class FamilyPlanTest {
    @get:Rule val backend = Backend()

    @Test
    fun theFamilyPlanLinkShowsTheFamilysLines() {
        backend.reply("/quilt/page/family-plan-summary", """{"widgets":[{"type":"list","header":{"title":"Your family"},"components":[{"type":"addon-disclaimer","data":{"title":"Line 6590001"}}]}],"page_widgets":[]}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://family-plan-summary", null)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        backend.request("/quilt/page/family-plan-summary")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val screen = main.supportFragmentManager.findFragmentByTag("PriveRiaHomeFragment")!!.requireView()
        assertTrue(screen.texts().contains("Line 6590001"))
    }
}
