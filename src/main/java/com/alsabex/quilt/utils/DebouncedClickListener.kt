/*
 * Debounces clicks: each click is tracked, and the tile tracker's action goes to the owner's
 * delegate only if more than 1000 ms have passed. Subclasses must be TileClickListener, or the
 * cast throws.
 */
package com.alsabex.quilt.utils

import android.os.SystemClock
import android.view.View
import com.alsabex.quilt.adapter.cadapters.TileClickListener
import tracking.ClickTracker

abstract class DebouncedClickListener : View.OnClickListener {

    var lastClickTime = 0L
    val minIntervalMillis = 1000L

    final override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime > minIntervalMillis) {
            val listener = this as TileClickListener
            val tracker = listener.tracker
            if (tracker.action != null) {
                listener.owner.delegate.handleAction(tracker.action)
            }
        }
        // This runs on ignored clicks too, so taps under a second apart keep being dropped.
        lastClickTime = now
    }
}
