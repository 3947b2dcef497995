/*
 * Gives animation listeners a base whose start, cancel and repeat callbacks are final, empty
 * overrides.
 */
package app.animation

import android.animation.Animator

// Subclasses only need to implement onAnimationEnd.
abstract class AnimatorListenerAdapter2 : Animator.AnimatorListener {
    final override fun onAnimationStart(animation: Animator) {

    }

    final override fun onAnimationCancel(animation: Animator) {}

    final override fun onAnimationRepeat(animation: Animator) {}
}
