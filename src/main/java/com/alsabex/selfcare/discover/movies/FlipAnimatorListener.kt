/*
 * Completes a card flip. When the first animation ends, this listener hides the back layout, shows
 * the front layout and plays the flip_out animator on the front. The cancel, repeat and start
 * callbacks do nothing.
 */
package com.alsabex.selfcare.discover.movies

import android.animation.Animator
import android.animation.AnimatorInflater
import android.view.View
import android.widget.LinearLayout
import com.kddi.kdla.jp.R

class FlipAnimatorListener(val fragment: MovieDetailsFragment, val frontLayout: LinearLayout?, val backLayout:LinearLayout?): Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        val detailsFragment = fragment
        // The swap is skipped when the fragment has no context, because loadAnimator needs one;
        // null layouts just skip their visibility change.
        if (detailsFragment.getContext() != null) {
            val flipOut = AnimatorInflater.loadAnimator(detailsFragment.getContext(), R.anim.flip_out)
            flipOut.setTarget(frontLayout)
            backLayout?.visibility = View.GONE
            frontLayout?.visibility = View.VISIBLE
            flipOut.start()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
