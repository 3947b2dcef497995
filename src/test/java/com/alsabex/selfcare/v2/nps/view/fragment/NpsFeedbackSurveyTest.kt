package com.alsabex.selfcare.v2.nps.view.fragment

import android.content.Context
import card.FollowUpCard
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.plugins.RxAndroidPlugins
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * NPS survey (U36). Its screens are Litho components, which can't lay out under Robolectric (yoga's
 * native library isn't there for the host), so the job runs here from the view model that MainActivity
 * takes from the app's graph, as MainActivity and the survey screens call it, against the server setting.
 */
@RunWith(RobolectricTestRunner::class)
class NpsFeedbackSurveyTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    @Test
    fun aMandatoryQuestionHoldsTheSubmitUntilItIsAnsweredThenTheAnswersReachTheServer() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        server.enqueue(MockResponse().setBody("""{"max_supported_version": 1, "components": [
            {"id": "p1", "type": "start", "data": {"title": "Tell us"}},
            {"id": "p3", "type": "end", "data": {"title": "Thanks"}},
            {"id": "q1", "type": "radio_group", "data": {"title": "How likely?", "is_mandatory": true,
              "error_message": "Pick one", "fields": {"radio_group": {"items": [{"id": "a", "value": "10"}]}}}}]}"""))
        server.enqueue(MockResponse().setBody("{}"))
        val viewModel = GlobalContext.get().get<NpsViewModel>()
        val results = viewModel.submitResultSubject.test()

        viewModel.getNpsData("s-1")
        ShadowLooper.idleMainLooper()
        assertEquals("/surveys/s-1", server.takeRequest().path)
        val survey = viewModel.surveyLiveData.value!!
        assertEquals("Tell us", survey.startPopup.title)

        viewModel.onSubmitSurvey(survey.finishPopup)
        ShadowLooper.idleMainLooper()
        assertEquals("Pick one", (viewModel.surveyLiveData.value!!.surveyList[1] as FollowUpCard).message)
        assertEquals(1, server.requestCount)

        viewModel.addAnswerItem("How likely?", "q1", "10")
        viewModel.onSubmitSurvey(survey.finishPopup)
        val sent = server.takeRequest()
        assertEquals("POST /surveys/s-1/submit", "${sent.method} ${sent.path}")
        assertTrue(sent.body.readUtf8().contains(""""responses":[{"values":[{"id":"How likely?","value":"10"}],"id":"q1"}]"""))
        assertEquals(Pair(true, survey.finishPopup), results.values().single())
    }
}
