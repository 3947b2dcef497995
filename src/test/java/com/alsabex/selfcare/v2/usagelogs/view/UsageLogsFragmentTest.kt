/*
 * Tests the usage logs fragment on its own in a bare AppCompatActivity. Koin builds its view model
 * around a repository over the MockBackend's UsageLogsApi. Each test queues one server response,
 * prepares the form through screen(), taps send and idles the main looper. The first test checks
 * the request's path and body and the kind the dialog shows. The second has the server answer 500
 * and expects an error toast, no dialog and a hidden progress view.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.usagelogs.UsageLogsApi
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import com.kddi.kdla.jp.R
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import usagelogs.UsageLogsRepository
import org.junit.Rule
import testsupport.MockBackend

/** Usage logs: the kind and days picked on the screen go to cdr/external/request, and the dialog shows what was asked for. */
@RunWith(RobolectricTestRunner::class)
class UsageLogsFragmentTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server

    @Before
    fun start() {
        val api = backend.api(UsageLogsApi::class.java)
        // Loaded before each test so the fragment's view model lookup resolves to one backed by
        // this test's server, which the rule has already started.
        loadKoinModules(module { viewModel { UsageLogsViewModel(UsageLogsRepository(api)) } })
    }

    private fun screen(): UsageLogsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before the fragment is added, so the fragment's views inflate under the app theme.
        activity.setTheme(R.style.AppTheme)
        val fragment = UsageLogsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Position 1 is the kind the first test expects to be sent as "data" and shown as "Data".
        fragment.requireView().findViewById<Spinner>(R.id.usage_type).setSelection(1)
        ShadowLooper.idleMainLooper()
        // The dates are written straight into the view model in milliseconds, bypassing the date
        // pickers; updateCanSubmit then re-evaluates the form, which the later enabled check on
        // send relies on.
        fragment.getViewModel().startDate.value = 1_700_000_000_000L
        fragment.getViewModel().endDate.value = 1_702_000_000_000L
        fragment.getViewModel().updateCanSubmit()
        // Idling lets the LiveData updates reach the fragment's observers before the caller taps
        // anything.
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun theRequestedKindAndDaysAreSentAndShown() {
        server.enqueue(MockResponse().setBody("{}"))
        val fragment = screen()
        val send = fragment.requireView().findViewById<Button>(R.id.usage_send)
        assertTrue(send.isEnabled)
        send.performClick()
        ShadowLooper.idleMainLooper()

        // takeRequest hands back the oldest request the server received, so the path check also
        // shows that no other call came first.
        val sent = server.takeRequest()
        assertEquals("/cdr/external/request", sent.path)
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("data", body.getString("type"))
        // The millisecond values set in screen() are sent unchanged as start and end.
        assertEquals(1_700_000_000_000L, body.getLong("start"))
        assertEquals(1_702_000_000_000L, body.getLong("end"))
        val dialog = fragment.childFragmentManager.findFragmentByTag("UsageLogsDialog") as UsageLogsDialog
        assertEquals("Data", dialog.requireView().findViewById<TextView>(R.id.usage_type).text.toString())
    }

    @Test
    fun aRefusedRequestShowsAnErrorAndNoDialog() {
        // Only this one failing response is queued, so the single send meets it.
        server.enqueue(MockResponse().setResponseCode(500))
        val fragment = screen()
        fragment.requireView().findViewById<Button>(R.id.usage_send).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(fragment.childFragmentManager.findFragmentByTag("UsageLogsDialog"))
        assertEquals(fragment.getString(R.string.usage_logs_error), ShadowToast.getTextOfLatestToast())
        // The progress view must be hidden again once the failure has been handled.
        assertFalse(fragment.requireView().findViewById<android.view.View>(R.id.usage_progress).isShown)
    }
}
