/*
 * When the overlay's fade-in ends, posts e(4, fragment) to the overlay with zero delay, so it runs
 * after this callback returns.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.animation.Animator
import androidx.core.widget.e
import common.SimpleAnimatorListener

class HintAnimationListener (val fragment: NCLEventDiscoverFragment): SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.viewHolder.onboardingOverlay.apply {
            this.postDelayed(e(4, fragment), 0)
        }
    }
}
