package app.ui.widget

import android.os.SystemClock
import android.widget.CompoundButton

/**
 * Compound button listener that prevents the user from spamming it and performing the
 * click action more than once.
 */
abstract class DebouncedCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    private var lastClickTime: Long = 0

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Runs on every change. The debounced callback below runs only if more than 1000 ms have
        // passed since the previous change.
        onCheckChanged(buttonView, isChecked)

        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime > 1000) {
            onDebouncedCheckChanged(buttonView, isChecked)
        }

        // This is updated even when the change is suppressed, so changes under a second apart keep
        // being dropped.
        lastClickTime = now
    }

    abstract fun onCheckChanged(button: CompoundButton?, checked: Boolean)
    abstract fun onDebouncedCheckChanged(button: CompoundButton?, checked: Boolean)
}
