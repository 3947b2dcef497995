/*
 * Moves the button's arrow hint horizontally to the float currently produced by the animator it
 * was constructed with.
 */
package app.swipebutton

import android.animation.ValueAnimator
import com.alsabex.commonui.views.swipebutton.ProSwipeButton

class ArrowSlideListener(
        private val animator: ValueAnimator,
        private val button: ProSwipeButton
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {

        button.arrowHintContainer.x = animator.animatedValue as Float
    }
}
