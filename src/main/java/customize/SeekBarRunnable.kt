/*
 * Applies a seek bar selection: it records value as the adapter's selected index. When the adapter
 * has both a step for that index and a listener, it also reports the step value and thumb
 * position.
 */
package customize

import android.widget.SeekBar
import com.alsabex.selfcare.ui.customization.CustomizeSeekBar

class SeekBarRunnable(private val component : CustomizeSeekBar, private val seekBar : SeekBar, private val value : Int) : Runnable {
    override fun run() {
        val thumbPosition = CustomizeSeekBar.getThumbPosition(seekBar, value)
        val adapter = component.adapter!!
        val step = adapter.getStep(value)
        adapter.selectedIndex = value
        val listener = adapter.listener
        if (listener != null && step != null) {
            listener.onStepSelected(value, step.value, thumbPosition)
        }
    }
}
