/*
 * Update listener that copies each animated Int, unscaled, into the held view's layout height and
 * reassigns the params so the view is laid out again; ExpandCollapseAnimator drives it from the
 * current height to 0.
 */
package com.alsabex.selfcare.util

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger

class HeightUpdateListener: ValueAnimator.AnimatorUpdateListener{

    private var view: View? = null

    constructor(view: RecyclerView) {
        this.view = view
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Update Height
        val value = valueAnimator.animatedValue as Int
        val layoutParams = view!!.layoutParams
        layoutParams.height = value
        AppLogger.tag("AnimationUtils").log("animateViewExpand : $value")
        view!!.layoutParams = layoutParams
    }
}
