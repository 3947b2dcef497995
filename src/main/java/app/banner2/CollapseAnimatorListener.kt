/*
 * Ends a collapse. When the animation finishes it hides the expanded view, shows the collapsed
 * one, reposts the owner's collapseRunnable 5 ms later and lets the owner animate again. On cancel
 * it fades out and hides the expanded view, and canAnimate stays false.
 */
package app.banner2

import android.animation.Animator
import android.view.View
import android.animation.AnimatorListenerAdapter as AnimatorAdapter

class CollapseAnimatorListener(
    private val owner: BaseCardView,
    private val expandedView: View,
    private val collapsedView: View?
) : AnimatorAdapter() {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        expandedView.setVisibility(View.GONE)
        collapsedView?.setVisibility(View.VISIBLE)
        // Removing first keeps a single pending runnable.
        collapsedView?.removeCallbacks(this.owner.collapseRunnable)
        collapsedView?.postDelayed(this.owner.collapseRunnable, 5)
        this.owner.canAnimate = true
    }

    override fun onAnimationCancel(animation: Animator) {
        expandedView.animate().setDuration(100).alpha(0f)
        expandedView.setVisibility(View.GONE)
    }
}
