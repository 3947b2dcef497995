/*
 * Toggles a RecyclerView between shown and hidden by animating its layout height. A visible view
 * shrinks to 0 through HeightUpdateListener and is set GONE when the animation ends. A hidden view
 * is measured, faded in and grown through ExpandHeightUpdateListener, and turns VISIBLE on start.
 * The animator is returned already started.
 */
package com.alsabex.selfcare.util

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger

object ExpandCollapseAnimator {
    @JvmStatic
    fun toggleExpand(view: RecyclerView): ValueAnimator {
        val animator: ValueAnimator
        if (view.visibility == View.VISIBLE) {
            animator = ValueAnimator.ofInt(view.height, 0)
            animator.addUpdateListener(HeightUpdateListener((view)))
            animator.interpolator = LinearInterpolator()
            animator.startDelay = 300
            // setFrameDelay is a static ValueAnimator method, not a setting on this animator.
            ValueAnimator.setFrameDelay(20)
            animator.start()
            animator.addListener(HideOnAnimationEndListener((view)))
        } else {
            // Width is capped at the screen width and height is left unbounded, so measuredHeight
            // is the content's natural height for that width.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    Resources.getSystem().displayMetrics.widthPixels,
                    View.MeasureSpec.AT_MOST
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.alpha = 0.2f
            view.animate().setStartDelay(0).setDuration(300).alpha(1f);
            view.measure(widthSpec, heightSpec)
            // the end value is scaled by 50; the update listener divides it back
            animator = ValueAnimator.ofInt(
                0,
                view.measuredHeight * 50
            ).also { a ->
                AppLogger.tag("AnimationUtils").log("animateViewExpand : startHeight : 0 endHeight : ${view.measuredHeight}")
                a.addUpdateListener(ExpandHeightUpdateListener((view)))
                a.interpolator = LinearInterpolator()
                a.startDelay = 500
                ValueAnimator.setFrameDelay(20)
                a.start()
                a.addListener(ShowOnAnimationStartListener((view)))
            }
        }
        return animator
    }
}
