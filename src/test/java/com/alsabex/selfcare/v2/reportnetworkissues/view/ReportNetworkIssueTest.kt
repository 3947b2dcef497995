package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.Manifest
import android.view.View
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.waitFor

/** Report a network issue (U46): the data-issue link opens the diagnosis, which reads the data left from the server. */
@RunWith(RobolectricTestRunner::class)
class ReportNetworkIssueTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun startingTheDiagnosisReadsTheDataLeftFromTheServer() {
        backend.reply("/quilt/page/network-diagnosis", """{"network-diagnosis": {"data_usage_type": "base", "data_usage_description": "2 GB left",
            "data_left_in_kb": 2000000}}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = backend.startMain()

        main.onNavigate("selfcare://help-data-issue-reporting", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val diagnosis = main.supportFragmentManager.findFragmentByTag("NetworkDiagnosisFragment") as NetworkDiagnosisFragment
        diagnosis.requireView().findViewById<View>(R.id.btn_start).performClick()
        waitFor { diagnosis.viewModel.dataBalance.value is ReportNetworkIssuesViewModel.DataBalanceState.Finite }

        backend.request("/quilt/page/network-diagnosis")
        val balance = diagnosis.viewModel.dataBalance.value as ReportNetworkIssuesViewModel.DataBalanceState.Finite
        assertEquals("2 GB left", balance.balance)
    }
}
