/*
 * Runs the tutorial end to end through the Backend rule. The rule serves a blank animation and a
 * two-widget onboarding page, the main screen starts, and the tutorial is found by its fragment
 * tag. The test waits for the first slide's texts, clicks its only button and waits for the
 * fragment to go. It then opens the tutorial deep link and expects the same slide again, backed by
 * a second page request.
 */
package com.alsabex.commonui.fragments.onboarding

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** A signed-in user's first start shows the server's app tutorial; its last button closes it, and the tutorial link shows it again. */
@RunWith(RobolectricTestRunner::class)
class AppTutorialTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theFirstStartShowsTheServersTutorialItsButtonClosesItAndTheLinkShowsItAgain() {
        backend.reply("/blank.json", """{"v": "5.7.4", "fr": 30, "ip": 0, "op": 30, "w": 10, "h": 10, "layers": []}""")
        // Builds one tutorial card whose image URL points at the blank animation on the test
        // server; its description is derived from the title.
        val slide = { title: String, button: String -> """{"type": "tutorial-card-animated", "data": {"background_color": "#FFFFFF",
            "title": "$title", "description": "About $title", "image": "${backend.server.url("/blank.json")}",
            "buttons": {"primary": {"title": "$button", "action": "next"}}}}""" }
        // The carousel holds the slide expected on screen; the page widget's "Sure?" slide never
        // appears among the asserted texts.
        backend.reply("/quilt/page/app-onboarding", """{"widgets": [{"type": "carousel", "components": [${slide("Your plan", "Done")}]},
            {"type": "page", "components": [${slide("Sure?", "Yes")}]}]}""")
        val main = backend.startMain()
        val tutorial = { main.supportFragmentManager.findFragmentByTag("OnboardingFragment") }
        waitFor { tutorial()?.view?.texts()?.contains("Your plan") == true }
        assertEquals(listOf("Your plan", "About Your plan", "Done"), tutorial()!!.requireView().texts())

        tutorial()!!.requireView().allViews().filterIsInstance<TextView>().single { it.text == "Done" }.performClick()
        waitFor { tutorial() == null }
        assertNull(tutorial())

        main.open("selfcare://profile-App-Tutorial")
        waitFor { tutorial()?.view?.texts()?.contains("Your plan") == true }
        assertEquals(listOf("Your plan", "About Your plan", "Done"), tutorial()!!.requireView().texts())
        // Each showing fetches the page again: once at first start and once for the deep link.
        assertEquals(2, backend.sent.count { it.path == "/quilt/page/app-onboarding" })
    }
}
