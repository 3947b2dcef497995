/*
 * Shows the date-of-birth dialog through its state object, then builds the activity that show()
 * started from the recorded intent. The test checks the picker's start date and its latest allowed
 * date. It then sets a date and presses Done, which must hand the date back as text and finish the
 * dialog.
 */
package com.alsabex.selfcare.noncircles.ui.dialog

import android.widget.DatePicker
import android.widget.TextView
import com.kddi.kdla.jp.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The insurance form's date-of-birth picker: it opens on the saved date, no later than 21 years back, and hands back the date picked. */
@RunWith(RobolectricTestRunner::class)
class InsuranceDOBDialogTest {

    @Test
    fun thePickerOpensOnTheSavedDateAndDoneHandsBackThePickedOne() {
        var picked: String? = null
        val app = RuntimeEnvironment.getApplication()
        InsuranceDOBDialog.DobDialogState("1990-03-15") { picked = it }.show(app)
        val dialog = Robolectric.buildActivity(InsuranceDOBDialog::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val picker = dialog.findViewById<DatePicker>(R.id.insurance_date_picker)
        // DatePicker months count from 0, so the saved month 03 reads back as 2.
        assertEquals(listOf(1990, 2, 15), listOf(picker.year, picker.month, picker.dayOfMonth))
        val latest = Calendar.getInstance().apply { timeInMillis = picker.maxDate }
        val today = Calendar.getInstance()
        // Only year, month and day are compared, since maxDate also carries a time of day.
        assertEquals(listOf(today.get(Calendar.YEAR) - 21, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)),
            listOf(latest.get(Calendar.YEAR), latest.get(Calendar.MONTH), latest.get(Calendar.DAY_OF_MONTH)))
        // Month 6 counts from 0, so the text passed to the callback has month 07, padded to two
        // digits, along with year and day.
        picker.updateDate(1985, 6, 1)
        dialog.findViewById<TextView>(R.id.dob_done_button).performClick()
        assertEquals("1985-07-01", picked)
        assertTrue(dialog.isFinishing)
    }
}
