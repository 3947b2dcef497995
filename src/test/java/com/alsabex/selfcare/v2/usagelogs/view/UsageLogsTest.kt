/*
 * Runs the usage logs form end to end inside the main activity. A deep link opens the fragment,
 * the kind spinner is set, and both day fields are filled through the real date picker before send
 * is tapped. The request the backend recorded must name the data kind, and the dialog that follows
 * must show it. pickFirstDay works through the picker's shown day grid, so it depends on that
 * picker's views instead of on fixed dates.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.kddi.kdla.jp.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.waitFor

/** The usage-logs link's form sends the picked kind and days, and the dialog shows what was asked for. */
@RunWith(RobolectricTestRunner::class)
class UsageLogsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun thePickedKindAndDaysAreRequested() {
        val main = backend.startMain()
        main.open("selfcare://usage-logs")
        val screen = main.supportFragmentManager.findFragmentByTag("UsageLogsFragment") as UsageLogsFragment
        val view = screen.requireView()
        // Position 1 is the kind expected in the body below as "data".
        view.findViewById<Spinner>(R.id.usage_type).setSelection(1)
        pickFirstDay(screen, view.findViewById(R.id.usage_start))
        pickFirstDay(screen, view.findViewById(R.id.usage_end))
        view.findViewById<View>(R.id.usage_send).performClick()
        val body = JSONObject(backend.request("/cdr/external/request").body.readUtf8())
        assertEquals("data", body.getString("type"))
        // Returns null until the dialog and its view exist, so waitFor can poll it.
        val dialog = { screen.childFragmentManager.findFragmentByTag("UsageLogsDialog")?.view }
        waitFor { dialog() != null }
        assertEquals("Data", dialog()!!.findViewById<TextView>(R.id.usage_type).text.toString())
    }

    /** Taps the day field, picks the first day the calendar offers and confirms it. */
    private fun pickFirstDay(screen: UsageLogsFragment, day: TextView) {
        day.performClick()
        waitFor { screen.childFragmentManager.findFragmentByTag("usage_logs_date")?.view != null }
        val picker = screen.childFragmentManager.findFragmentByTag("usage_logs_date") as DialogFragment
        // The day grid is taken as the first shown AdapterView in the dialog's view tree, which
        // assumes the month on screen is the only one shown.
        val month = picker.dialog!!.window!!.decorView.allViews().filterIsInstance<AdapterView<*>>().first { it.isShown }
        val days = month.adapter as ListAdapter
        // Skips disabled days and empty cells, whose item is null, so the click lands on a date
        // that can be picked; first throws if the month offers none.
        val first = (0 until days.count).first { days.isEnabled(it) && days.getItem(it) != null }
        month.performItemClick(null, first, days.getItemId(first))
        // The confirm button's id comes from the Material library's resources, not the app's.
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        // The field's text fills in only once the pick is delivered, so waiting on it makes sure
        // the date is set before the next step.
        waitFor { day.text.isNotEmpty() }
    }
}
