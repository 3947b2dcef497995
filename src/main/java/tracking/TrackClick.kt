package tracking

import android.view.View

/** The click hook as an extension: records this view's click through [ClickTracker]. */
fun View.trackClick() = ClickTracker.trackClick(this)
