package com.alsabex.selfcare.v2.nps.view.fragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.texts
import testsupport.waitFor

/** U36: a survey on the home dashboard's page is offered over it; "not now" tells the server the user left it. */
@RunWith(RobolectricTestRunner::class)
class NpsStartTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theDashboardsSurveyIsOfferedAndLeavingItIsSent() {
        backend.reply("/quilt/page/dashboard", """{"metadata": {"survey": {"id": "s-1"}}, "widgets": [], "page_widgets": []}""")
        backend.reply("/surveys/s-1", """{"max_supported_version": 1, "components": [
            {"id": "p1", "type": "start", "data": {"title": "Tell us how we did", "description": "Two questions",
              "footer": {"primary_button": {"text": "Start"}, "secondary_button": {"text": "Not now"}}}}]}""")
        val main = backend.startMain()
        val dialog = { main.supportFragmentManager.findFragmentByTag("NpsStartDialog") as NpsStartDialog? }
        waitFor { dialog()?.view?.texts()?.contains("Tell us how we did") == true }

        assertTrue(dialog()!!.requireView().texts().containsAll(listOf("Tell us how we did", "Two questions", "Start", "Not now")))
        dialog()!!.binding.secondaryButton.performClick()
        assertEquals("POST", backend.request("/surveys/s-1/leave").method)
    }
}
