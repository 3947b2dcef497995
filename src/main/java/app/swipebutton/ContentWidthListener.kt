/*
 * Sets the content container's width to each Int value from an animation, so the container shrinks
 * or grows frame by frame.
 */
package app.swipebutton

import android.animation.ValueAnimator
import com.alsabex.commonui.views.swipebutton.ProSwipeButton

class ContentWidthListener(private val button: ProSwipeButton) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val b = button
        val `val` = animation.animatedValue as Int
        val layout = b.contentContainer.layoutParams
        layout.width = `val`
        // Assigning the params back, rather than only changing their width, is what makes the view
        // request a new layout so the new width appears.
        b.contentContainer.layoutParams = layout
    }
}
