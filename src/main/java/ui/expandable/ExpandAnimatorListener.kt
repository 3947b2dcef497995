/*
 * Ends an expand animation on an ExpandableTextView. It lifts the height limits by setting
 * maxHeight to Int.MAX_VALUE and minHeight to 0, and returns to wrap-content height. Only then
 * does it mark the view expanded and no longer animating.
 */
package ui.expandable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.alsabex.selfcare.ui.custom.ExpandableTextView

class ExpandAnimatorListener(private val textView: ExpandableTextView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        with(textView) {
            maxHeight = Int.MAX_VALUE
            minHeight = 0
            val layoutParams = layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
            isExpanded = true
            isAnimating = false
        }
    }
}
