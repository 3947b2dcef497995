package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A RecyclerView smooth scroller that takes three times as long per pixel as [LinearSmoothScroller].
 */
class FastSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    /**
     * Tripling the time per pixel makes scrolls slower: a scroll that took 100 ms now takes 300
     * ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics):Float{
        return super.calculateSpeedPerPixel(displayMetrics) * 3

    }
}
