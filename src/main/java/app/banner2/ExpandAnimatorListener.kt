/*
 * Ends an expand. When the animation finishes it reposts collapseRunnable through its second
 * argument and re-enables the owner's animations. On cancel it restores the third view's alpha and
 * visibility, and canAnimate stays false.
 */
package app.banner2

import android.animation.Animator
import android.view.View
import android.animation.AnimatorListenerAdapter as AnimatorAdapter

class ExpandAnimatorListener(
    private val owner: BaseCardView,
    private val expandedView: View?,
    private val collapsedView: View
) : AnimatorAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        expandedView?.removeCallbacks(owner.collapseRunnable)
        expandedView?.postDelayed(owner.collapseRunnable, 5)
        owner.canAnimate = true
    }

    override fun onAnimationCancel(animation: Animator) {
        collapsedView.animate().setDuration(100).alpha(1f)
        collapsedView.setVisibility(View.VISIBLE)
    }
}
