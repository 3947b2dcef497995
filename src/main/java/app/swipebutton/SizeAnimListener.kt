/*
 * Applies each frame of an animation to a view, and `kind` picks which property and which cast
 * apply. Kind 0 sets a ProSwipeButton's content-container height, kind 1 sets any view's own
 * height, and every other kind moves a TooltipOverlayView's centerX. Kinds 0 and 1 expect Int
 * animated values and the remaining case expects Float, so pairing a kind with the wrong animator
 * type throws ClassCastException.
 */
package app.swipebutton

import android.animation.ValueAnimator
import android.view.View
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.alsabex.selfcare.v2.main.onboarding.view.TooltipOverlayView

class SizeAnimListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val b = view as ProSwipeButton
                val `val` = animation.animatedValue as Int
                val layout = b.contentContainer.layoutParams
                layout.height = `val`
                b.contentContainer.layoutParams = layout
            }
            1 -> {
                val timerBackground = view
                val animatedValueTimer = animation.animatedValue as Int
                val layoutTimer = timerBackground.layoutParams
                layoutTimer.height = animatedValueTimer
                timerBackground.layoutParams = layoutTimer
            }
            else -> {
                val view = view as TooltipOverlayView
                view.centerX = animation.animatedValue as Float
                // Setting centerX alone does not trigger a layout pass, so invalidate() requests
                // the redraw at the new position.
                view.invalidate()
            }
        }
    }
}
