package app.ui

import android.animation.Animator

/**
 * Keeps the default empty animator listener functions, leaving all but [onAnimationRepeat]
 * open so that any subclass can perform overrides.
 */
open class DefaultAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    /**
     * Final and empty, so subclasses cannot react to repeats; repeat callbacks are always ignored.
     */
    final override fun onAnimationRepeat(animation: Animator) {}
}
