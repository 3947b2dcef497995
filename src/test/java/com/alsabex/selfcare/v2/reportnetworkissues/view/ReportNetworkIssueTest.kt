package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.Manifest
import android.content.Context
import android.view.View
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.shown
import testsupport.waitFor

/** Report a network issue (U46): the data-issue link opens the diagnosis, which reads the data left from the server. */
@RunWith(RobolectricTestRunner::class)
class ReportNetworkIssueTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun startingTheDiagnosisReadsTheDataLeftFromTheServer() {
        val asked = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += request.path!!
                return MockResponse().setBody(if (request.path != "/quilt/page/network-diagnosis") "{}" else
                    """{"network-diagnosis": {"data_usage_type": "base", "data_usage_description": "2 GB left",
                    "data_left_in_kb": 2000000}}""")
            }
        }
        val app = RuntimeEnvironment.getApplication() as AmApplication
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", server.url("/").toString()).commit()
        app.onCreate()
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()

        main.onNavigate("selfcare://help-data-issue-reporting", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val diagnosis = main.supportFragmentManager.findFragmentByTag("NetworkDiagnosisFragment") as NetworkDiagnosisFragment
        diagnosis.requireView().findViewById<View>(R.id.btn_start).performClick()
        waitFor { diagnosis.viewModel.dataBalance.value is ReportNetworkIssuesViewModel.DataBalanceState.Finite }

        assertTrue(asked.contains("/quilt/page/network-diagnosis"))
        val balance = diagnosis.viewModel.dataBalance.value as ReportNetworkIssuesViewModel.DataBalanceState.Finite
        assertEquals("2 GB left", balance.balance)
    }
}
