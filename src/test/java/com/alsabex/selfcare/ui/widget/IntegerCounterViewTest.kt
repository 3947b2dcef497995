/*
 * Checks the SIM counter view built from an empty attribute set. setList supplies the allowed
 * values, and plus and minus step through them. Each button is disabled at its end of the list.
 * The value label takes a singular or plural unit word, and a click before any list leaves the
 * index at 0.
 */
package com.alsabex.selfcare.ui.widget

import android.widget.Button
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntegerCounterViewTest {

    @Test
    fun stepsWithinTheListAndDisablesEachButtonAtItsEnd() {
        val counter = IntegerCounterView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        val plus = counter.findViewById<Button>(R.id.plus)
        val minus = counter.findViewById<Button>(R.id.minus)
        // The counter starts at the first value, so minus is disabled and plus is enabled.
        counter.setList(listOf(1, 2, 3))
        assertFalse(minus.isEnabled)
        assertTrue(plus.isEnabled)

        // Three clicks but only two steps exist. The third click at the last value is expected to
        // change nothing, and the label reads "3 SIMs".
        repeat(3) { plus.performClick() }
        assertEquals("3 SIMs", counter.value?.text.toString())
        assertFalse(plus.isEnabled)
        assertTrue(minus.isEnabled)

        repeat(3) { minus.performClick() }
        // Back at the first value, the label takes the singular form "1 SIM".
        assertEquals("1 SIM", counter.value?.text.toString())
        assertFalse(minus.isEnabled)
        assertTrue(plus.isEnabled)
    }

    @Test
    fun aTapBeforeTheListArrivesChangesNothing() {
        val counter = IntegerCounterView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        counter.findViewById<Button>(R.id.plus).performClick()
        // With no list set, a plus click must leave currentIndex at 0.
        assertEquals(0, counter.currentIndex)
    }
}
