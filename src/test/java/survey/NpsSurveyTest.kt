/*
 * Serves one canned survey from MockBackend's server and fetches it through NpsRepository over the
 * real NpsApi. It then checks how the components split: start, exit and end become the three
 * pop-ups, and the rest become question cards. MockBackend runs Rx's io and main schedulers on the
 * calling thread, so blockingGet returns once the reply has been parsed.
 */
package survey

import android.text.InputFilter
import card.RadioCard
import card.TextAreaCard
import com.alsabex.selfcare.v2.nps.repo.NpsApi
import com.alsabex.selfcare.v2.nps.repo.NpsRepository
import com.alsabex.selfcare.v2.nps.view.component.CardType
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.MockBackend

/** NPS survey: a survey's components become its pop-ups and question cards. */
@RunWith(RobolectricTestRunner::class)
class NpsSurveyTest {
    @get:Rule
    val backend = MockBackend()

    @Test
    fun surveyComponentsBecomePopUpsAndQuestionCards() {
        // The header component and the radio item with an empty id are there to show that both are
        // dropped.
        backend.server.enqueue(MockResponse().setBody("""{"max_supported_version": 2, "components": [
            {"id": "p1", "type": "start", "data": {"title": "Tell us", "footer": {"primary_button": {"text": "Start"}}}},
            {"id": "p2", "type": "exit", "data": {"title": "Leave?"}},
            {"id": "p3", "type": "end", "data": {"title": "Thanks"}},
            {"id": "h", "type": "header", "data": {"title": "ignored"}},
            {"id": "q1", "type": "radio_group", "data": {"title": "How likely?", "is_mandatory": true,
              "error_message": "Pick one", "fields": {"radio_group": {"items": [
                {"id": "a", "value": "10", "action_task": true},
                {"id": "", "value": "blank id"},
                {"id": "b", "value": "0", "on_select": {"target": "why", "fields": {"text_box": {"min_length": 5, "max_length": 200, "hint": "Why?"}}}}]}}}},
            {"id": "q2", "type": "text_area", "data": {"title": "Anything else?", "fields": {"text_area": {"value": "x"}}}}
        ]}"""))
        val survey = NpsRepository(backend.api(NpsApi::class.java)).fetchSurvey("s-1").blockingGet()

        // The survey id goes into the path, so the request must have reached /surveys/s-1.
        assertEquals("/surveys/s-1", backend.server.takeRequest().path)
        assertEquals(CardType.POP_UP_START, survey.startPopup.cardType)
        assertEquals("Start", survey.startPopup.footer.primaryButton.text)
        assertEquals(CardType.POP_UP_UNFINISHED, survey.exitPopup.cardType)
        assertEquals("Thanks", survey.finishPopup.title)
        assertEquals(2, survey.maxSupportedVersion)
        // Only radio_group and text_area give cards; the header leaves none, so the list holds
        // two.
        assertEquals(listOf(CardType.RADIO, CardType.TEXT_AREA), survey.surveyList.map { it.cardType() })

        val radio = survey.surveyList[0] as RadioCard
        assertEquals("q1", radio.id)
        assertEquals("Pick one", radio.errorMessage)
        // dismissible is true for this mandatory question and false for q2 below, which has no
        // is_mandatory.
        assertTrue(radio.dismissible)
        // The item with an empty id is left out, so only two options remain.
        assertEquals(listOf("a", "b"), radio.options.map { it.id })
        // checked follows action_task: true for "a", and false for "b", where it is absent.
        assertEquals(listOf(true, false), radio.options.map { it.checked })
        assertEquals("Why?", radio.options[1].textBox!!.hint)
        // max_length 200 becomes a LengthFilter on the option's text box; min_length is not
        // checked here.
        assertEquals(200, (radio.options[1].textBox!!.filter as InputFilter.LengthFilter).max)

        val text = survey.surveyList[1] as TextAreaCard
        assertEquals("q2", text.id)
        // q2 gives no length, yet its card's maxLength is 250.
        assertEquals(250, text.maxLength)
        assertEquals(false, text.dismissible)
    }
}
