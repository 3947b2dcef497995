package com.alsabex.selfcare.discover.dailypack

import android.view.View
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import tracking.ClickTracker

/**
 * A click listener the shrinker merged for several screens; type picks the branch and the target
 * it expects. Type 2 is the event discover screen's close button: it goes back.
 */
class DailyPackItemClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            2 -> {
                target as NCLEventDiscoverFragment
                ClickTracker.trackClick(v)
                target.navigateBack()
            }
        }
    }
}
