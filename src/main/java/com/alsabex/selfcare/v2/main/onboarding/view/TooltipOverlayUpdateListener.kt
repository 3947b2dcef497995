/*
 * Feeds a float animator's value into a TooltipOverlayView's circle radius and redraws the view on
 * every frame.
 */
package com.alsabex.selfcare.v2.main.onboarding.view

import android.animation.ValueAnimator

class TooltipOverlayUpdateListener(private val view: TooltipOverlayView): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as Float).let {
            view.setRadius(it)
        }
        view.invalidate()
    }
}
