package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.waitFor

/**
 * Report a network issue (U46): the data-issue link runs the diagnosis, which shows the data left
 * from the server; the report that follows mails the diagnosis with the user's own words.
 */
@RunWith(RobolectricTestRunner::class)
class ReportNetworkIssueTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theDiagnosisShowsTheDataLeftAndTheReportMailsItWithTheUsersWords() {
        backend.reply("/quilt/page/network-diagnosis", """{"network-diagnosis": {"data_usage_type": "base", "data_usage_description": "2 GB left",
            "data_left_in_kb": 2000000}}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = backend.startMain()

        main.onNavigate("selfcare://help-data-issue-reporting", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val diagnosis = main.supportFragmentManager.findFragmentByTag("NetworkDiagnosisFragment") as NetworkDiagnosisFragment
        val view = diagnosis.requireView()
        assertFalse(view.findViewById<View>(R.id.speed_test_no).isShown)
        view.findViewById<View>(R.id.btn_start).performClick()
        waitFor { view.findViewById<TextView>(R.id.data_balance_label).text.toString() == "Data left: 2 GB left" }
        backend.request("/quilt/page/network-diagnosis")

        waitFor { view.findViewById<View>(R.id.speed_test_no).isShown }
        view.findViewById<View>(R.id.speed_test_no).performClick()
        waitFor { view.findViewById<View>(R.id.completion_exit).isShown }
        view.findViewById<View>(R.id.completion_exit).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("ReportDiagnosisFragment")?.view != null }
        val report = main.supportFragmentManager.findFragmentByTag("ReportDiagnosisFragment")!!.requireView()
        report.findViewById<EditText>(R.id.question1_field).setText("Platform 3 at the station")
        report.findViewById<View>(R.id.send_report_btn).performClick()
        ShadowLooper.idleMainLooper()

        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "Remaining data: 2 GB left" in text && "Location: Platform 3 at the station" in text)
    }
}
