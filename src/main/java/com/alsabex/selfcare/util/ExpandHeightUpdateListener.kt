/*
 * Update listener that writes each animated value, divided by 50, into the held view's layout
 * height and reassigns the params so the view is laid out again.
 */
package com.alsabex.selfcare.util

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger

class ExpandHeightUpdateListener: ValueAnimator.AnimatorUpdateListener{

    private var view: View? = null

    constructor(view: RecyclerView) {
        this.view = view
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Update Height
        val value = valueAnimator.animatedValue as Int
        val layoutParams = view!!.layoutParams
        // This is integer division, so 1234 gives 24.
        layoutParams.height = value / 50
        AppLogger.tag("AnimationUtils").log("animateViewExpand : $value")
        view!!.layoutParams = layoutParams
    }
}
