/*
 * Drives the network-issue flow end to end under Robolectric. A stubbed backend serves the
 * diagnosis page. diagnosisAtItsSpeedTest opens and starts the diagnosis until its speed test
 * question shows, and mailTheReport carries the finished diagnosis into the report screen, fills
 * it in and returns the mail that sending starts. Each test calls the first helper, answers the
 * speed test question, then either checks the diagnosis view or calls the second helper, so both
 * helpers must run in that order on the same activity. One test points the speed test at its own
 * throttled server; another leaves that setting unset, so the download goes to the backend.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.user.SecurePreferences
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import device.NetworkUtils
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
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
 * Report a network issue: the data-issue link runs the diagnosis, which shows the data left
 * from the server and, asked to, the download speed from the speed test's server; the report that
 * follows mails the diagnosis with the user's own words.
 */
@RunWith(RobolectricTestRunner::class)
class ReportNetworkIssueTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theDiagnosisShowsTheDataLeftAndTheReportMailsItWithTheUsersWords() {
        // The diagnosis is left at its speed test question; answering no reaches the completion
        // view without any download.
        val (main, view) = diagnosisAtItsSpeedTest()
        view.findViewById<View>(R.id.speed_test_no).performClick()
        waitFor { view.findViewById<View>(R.id.completion_exit).isShown }
        // The name is stored after the diagnosis has run and before the report is sent, so only
        // the report's mail has to read it; the first name goes in under its raw key, the last
        // name through its setter.
        SecurePreferences(main).run { putEncryptedString("first_name", "Ana"); setLastName("Lee") }
        val text = mailTheReport(main, view) {}
        // Both lines come from stubbed data: "2 GB left" is the page's data_usage_description, and
        // the location is what mailTheReport types into question one.
        assertTrue(text, "Remaining data: 2 GB left" in text && "Location: Platform 3 at the station" in text)
        // The subject names the user, first and last name apart
        assertTrue(text, "| Ana Lee |" in text)
    }

    @Test
    fun theSpeedTestDownloadsFromItsSettingAndTheSpeedIsShownAndMailed() {
        MockWebServer().use { speedServer ->
            // 32 KiB each 0.1 s: about 2.6 Mbps over the test's 8 s of download, in passes
            speedServer.dispatcher = object : Dispatcher() {
                // Every request gets the same 256 KiB body, released 32 KiB per 100 ms, which is
                // 32768 × 8 bits / 0.1 s ≈ 2.62 Mbit/s; one body takes 0.8 s, so the asserted 1 to
                // 5 range holds the rate with margin.
                override fun dispatch(request: RecordedRequest) = MockResponse()
                    .setBody(Buffer().write(ByteArray(256 * 1024))).throttleBody(32 * 1024L, 100, TimeUnit.MILLISECONDS)
            }
            // commit() writes the setting synchronously before the activity starts, so the speed
            // test reads this server's URL rather than the backend's.
            RuntimeEnvironment.getApplication().getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
                .putString("setting_speed_test_url", speedServer.url("/").toString()).commit()
            val (main, view) = diagnosisAtItsSpeedTest()
            view.findViewById<View>(R.id.speed_test_yes).performClick()
            waitFor(800) { view.findViewById<View>(R.id.completion_exit).isShown }
            // The path "/10MB" is appended to the configured base URL; takeRequest returns the
            // first request this server recorded.
            assertEquals("/10MB", speedServer.takeRequest().path)
            val shown = view.findViewById<TextView>(R.id.download_value).text.toString()
            // The shown speed is parsed as a float, so the field must hold a bare number; the
            // range brackets the throttled rate of about 2.6.
            assertTrue(shown, shown.toFloat() in 1f..5f)

            // The report runs its own speed test when asked to; the wait ends once its fourth
            // question switches to the attached text, before the location is typed and the report
            // is sent.
            val text = mailTheReport(main, view) { report ->
                report.findViewById<View>(R.id.speed_test_yes).performClick()
                waitFor(800) { report.findViewById<TextView>(R.id.question4).text == main.getString(R.string.report_diagnosis_question4_attached) }
            }
            // The mailed speed is read from its own line, so the check holds whatever the report
            // measured instead of reusing the value shown in the diagnosis.
            val mailed = text.lines().first { it.startsWith("Download: ") }.removePrefix("Download: ")
            assertTrue(text, mailed.toFloat() in 1f..5f)
            // the report's speed test step posts the network type once its run completes
            assertTrue(text, "Download: $mailed\nNetwork Type: ${NetworkUtils.getNetworkType(main)}\n" in text)
            // A non-blank network type keeps the line check above from passing on an empty value.
            assertTrue(NetworkUtils.getNetworkType(main).isNotBlank())
        }
    }

    @Test
    fun withNoSpeedTestSettingAFailedDownloadFromTheServerSettingEndsTheSpeedTest() {
        // No speed test setting is written here, so the download goes to the backend, which
        // answers the 10MB path with an empty 404.
        backend.reply("/10MB", "", 404)
        val (_, view) = diagnosisAtItsSpeedTest()
        view.findViewById<View>(R.id.speed_test_yes).performClick()
        // The failed download has to end the speed test by itself; the completion view is awaited
        // here and asserted again once the request is confirmed.
        waitFor(250) { view.findViewById<View>(R.id.completion_exit).isShown }
        // Confirms that the backend received the download request, so the completion did not come
        // from skipping it.
        backend.request("/10MB")
        assertTrue(view.findViewById<View>(R.id.completion_exit).isShown)
    }

    /** The diagnosis, opened by help's data-issue link and started, at its speed test question. */
    private fun diagnosisAtItsSpeedTest(): Pair<MainActivity, View> {
        // The reply is registered before the activity starts so that the diagnosis's page request
        // gets it; data_usage_description is the text that both the balance label and the mail
        // show.
        backend.reply("/quilt/page/network-diagnosis", """{"network-diagnosis": {"data_usage_type": "base", "data_usage_description": "2 GB left",
            "data_left_in_kb": 2000000}}""")
        // Coarse location is granted before the activity starts, so the diagnosis runs with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = backend.startMain()

        main.onNavigate("selfcare://help-data-issue-reporting", null)
        // Lets the navigation's posted fragment transaction run, for up to one second of looper
        // time, before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val diagnosis = main.supportFragmentManager.findFragmentByTag("NetworkDiagnosisFragment") as NetworkDiagnosisFragment
        val view = diagnosis.requireView()
        // Before start is pressed the speed test question is hidden; it shows only after the data
        // balance has loaded.
        assertFalse(view.findViewById<View>(R.id.speed_test_no).isShown)
        view.findViewById<View>(R.id.btn_start).performClick()
        waitFor { view.findViewById<TextView>(R.id.data_balance_label).text.toString() == "Data left: 2 GB left" }
        // Checks that the diagnosis page was requested from the backend, so the label text above
        // came from that reply.
        backend.request("/quilt/page/network-diagnosis")
        waitFor { view.findViewById<View>(R.id.speed_test_no).isShown }
        return main to view
    }

    /** The finished diagnosis's report, filled in ([onReport] first) and sent: the mail's subject and text. */
    private fun mailTheReport(main: MainActivity, diagnosis: View, onReport: (View) -> Unit): String {
        // Exiting the completion view opens the report fragment, which is then awaited by tag
        // until its view exists.
        diagnosis.findViewById<View>(R.id.completion_exit).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("ReportDiagnosisFragment")?.view != null }
        val report = main.supportFragmentManager.findFragmentByTag("ReportDiagnosisFragment")!!.requireView()
        // onReport runs on the report before the location is typed and the report is sent, so
        // anything it waits for finishes before sending.
        onReport(report)
        report.findViewById<EditText>(R.id.question1_field).setText("Platform 3 at the station")
        report.findViewById<View>(R.id.send_report_btn).performClick()
        // Runs the main looper's pending work so that the activity started by sending is recorded
        // before it is read.
        ShadowLooper.idleMainLooper()

        // The started intent wraps the mail intent under EXTRA_INTENT; a missing extra fails here
        // with a null-pointer exception.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Subject and body are joined by a newline so that callers can search both in one string;
        // a missing body throws rather than adding "null".
        return mail.getStringExtra(Intent.EXTRA_SUBJECT) + "\n" + mail.getStringExtra(Intent.EXTRA_TEXT)!!
    }
}
