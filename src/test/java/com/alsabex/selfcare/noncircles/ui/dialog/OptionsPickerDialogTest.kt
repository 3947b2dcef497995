/*
 * Opens the option picker through its state object, with three options, current index 1 and a
 * title, then builds the started dialog activity from the recorded intent. The NumberPicker is
 * indexed from 0, so its max is the last index. Picking a value and pressing select must pass the
 * index and its text to the callback and finish the dialog.
 */
package com.alsabex.selfcare.noncircles.ui.dialog

import android.widget.NumberPicker
import android.widget.TextView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The insurance form's option picker: it opens on the current option and hands back the one picked. */
@RunWith(RobolectricTestRunner::class)
class OptionsPickerDialogTest {

    @Test
    fun thePickerStartsOnTheCurrentOptionAndReturnsThePickedOne() {
        var picked: Pair<Int, String>? = null
        val app = RuntimeEnvironment.getApplication()
        OptionsPickerDialog.OptionsDialogState(arrayListOf("Apple", "Pixel", "Galaxy"), 1) { id, value ->
            picked = id to value
        }.apply { title = "Brand" }.show(app)
        val intent = shadowOf(app).nextStartedActivity
        val dialog = Robolectric.buildActivity(OptionsPickerDialog::class.java, intent).setup().get()

        assertEquals("Brand", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        val picker = dialog.findViewById<NumberPicker>(R.id.options_dialog_picker_selector)
        assertEquals(1, picker.value)
        assertEquals(2, picker.maxValue)
        picker.value = 2
        dialog.findViewById<TextView>(R.id.options_dialog_picker_select_button).performClick()
        // Index 2 is the third option, so the pair holds 2 and that option's text.
        assertEquals(2 to "Galaxy", picked)
        assertTrue(dialog.isFinishing)
    }
}
