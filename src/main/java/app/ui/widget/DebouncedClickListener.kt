package app.ui.widget

import android.os.SystemClock
import android.view.View
import tracking.ClickTracker

/**
 * Click listener that prevents the user from spamming it and performing the click action
 * more than once.
 */
abstract class DebouncedClickListener : View.OnClickListener {

    private val intervalMillis = 1000L
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        ClickTracker.trackClick(view)

        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime > intervalMillis) {
            onDebouncedClick(view)
        }

        // This is set on every click, including dropped ones, so repeated taps within a second
        // keep extending the quiet window.
        lastClickTime = now
    }

    abstract fun onDebouncedClick(v: View)
}
