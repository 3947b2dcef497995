/*
 * Drives a two-question survey through the UI: a mandatory radio group with its own error message,
 * then an optional text area. beginSurvey, surveyScreen, host and lithoTexts come from the helpers
 * next to NpsStartTest. The first submit is made with nothing picked and must show the question's
 * error message. After a pick and some typed text, exactly one request must reach
 * /surveys/s-2/submit, with both answers in question order.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.waitFor

/** A mandatory question left unanswered holds the submit with its message; a typed answer goes with the rest. */
@RunWith(RobolectricTestRunner::class)
class NpsFeedbackSurveyTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aMandatoryQuestionHoldsTheSubmitUntilItIsAnsweredThenTheAnswersReachTheServer() {
        val main = backend.beginSurvey(
            """{"id": "q1", "type": "radio_group", "data": {"title": "How likely?", "is_mandatory": true, "error_message": "Pick one",
                "fields": {"radio_group": {"items": [{"id": "a", "value": "10"}]}}}}""",
            """{"id": "q2", "type": "text_area", "data": {"title": "Anything else?"}}""")
        val screen = main.surveyScreen()
        screen.host(main.getString(R.string.action_submit)).performClick()
        waitFor { screen.lithoTexts().contains("Pick one") }

        assertTrue(screen.lithoTexts().contains("Pick one"))
        screen.host("10").performClick()
        // The text area sits below the radio group, so the list is scrolled by 1000 pixels before
        // the test looks for an EditText; single() fails if it finds none or more than one.
        screen.allViews().filterIsInstance<RecyclerView>().first().scrollBy(0, 1000)
        waitFor { screen.allViews().any { it is EditText } }
        screen.allViews().filterIsInstance<EditText>().single().setText("Faster top-ups")
        screen.host(main.getString(R.string.action_submit)).performClick()
        // The end dialog showing marks the submit as done, so the sent requests are read only
        // after it.
        waitFor(200) { main.supportFragmentManager.fragments.any { it is NpsEndDialog } }
        val sent = backend.sent.filter { it.path == "/surveys/s-2/submit" }
        assertEquals(1, sent.size)
        // q1's value carries the picked item's id and value, while the text area's answer uses the
        // question id q2 as its value id.
        assertTrue(sent.single().body.readUtf8().contains(
            """"responses":[{"values":[{"id":"a","value":"10"}],"id":"q1"},{"values":[{"id":"q2","value":"Faster top-ups"}],"id":"q2"}]"""))
    }
}
