package com.alsabex.selfcare.v2.nps.view.fragment

import android.view.View
import com.alsabex.selfcare.v2.main.MainActivity
import com.facebook.litho.ComponentHost
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/**
 * A survey on the home dashboard's page is offered over it; "not now" tells the server the user left it,
 * "start" opens its questions (Litho, laid out by the yoga stand-in) and the answer picked is submitted.
 */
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

    @Test
    fun beginningTheSurveyShowsItsQuestionAndSubmitsTheAnswerPicked() {
        val main = backend.beginSurvey("""{"id": "q1", "type": "radio_group", "data": {"title": "Would you recommend us?",
            "fields": {"radio_group": {"items": [{"id": "low", "value": "3"}, {"id": "high", "value": "9"}]}}}}""")
        val screen = main.surveyScreen()

        assertTrue(screen.lithoTexts().containsAll(listOf("Would you recommend us?", "3", "9")))
        screen.host("9").performClick()
        screen.host(main.getString(R.string.action_submit)).performClick()
        waitFor(200) { main.supportFragmentManager.fragments.any { it is NpsEndDialog } }

        assertTrue(backend.request("/surveys/s-2/submit").body.readUtf8()
            .contains(""""responses":[{"values":[{"id":"high","value":"9"}],"id":"q1"}]"""))
        assertTrue(main.supportFragmentManager.fragments.first { it is NpsEndDialog }.requireView().texts().contains("Thank you"))
    }
}

/** The dashboard's survey s-2 with the questions given, its start dialog's Begin tapped. */
internal fun Backend.beginSurvey(vararg questions: String): MainActivity {
    reply("/quilt/page/dashboard", """{"metadata": {"survey": {"id": "s-2"}}, "widgets": [], "page_widgets": []}""")
    reply("/surveys/s-2", """{"max_supported_version": 1, "components": [
        {"id": "p1", "type": "start", "data": {"title": "Two minutes?", "footer": {"primary_button": {"text": "Begin"}}}},
        {"id": "p3", "type": "end", "data": {"title": "Thank you"}}, ${questions.joinToString()}]}""")
    val main = startMain()
    val dialog = { main.supportFragmentManager.findFragmentByTag("NpsStartDialog") as NpsStartDialog? }
    waitFor { dialog()?.view?.texts()?.contains("Two minutes?") == true }
    dialog()!!.binding.primaryButton.performClick()
    return main
}

/** The survey's questions screen, once its Litho rows show. */
internal fun MainActivity.surveyScreen(): View {
    val screen = { supportFragmentManager.fragments.filterIsInstance<NpsLithoFragment>().firstOrNull()?.view }
    waitFor { screen()?.lithoTexts()?.contains(getString(R.string.action_submit)) == true }
    return screen()!!
}

/** The texts that the shown Litho hosts under this view draw. */
internal fun View.lithoTexts() = allViews().filterIsInstance<ComponentHost>().filter { it.isShown }
    .flatMap { host -> host.textContent.textItems.map { it.toString() } }

/** The shown Litho host that draws the text and takes its taps. */
internal fun View.host(text: String) = allViews().filterIsInstance<ComponentHost>()
    .first { it.isShown && it.isClickable && text in it.textContent.textItems.map(CharSequence::toString) }
