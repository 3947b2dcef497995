/*
 * Ends a collapse animation on an ExpandableTextView. It marks the view collapsed and idle, sets
 * maxLines to 0 and restores wrap-content height, so layout stops using the fixed height from the
 * animation.
 */
package ui.expandable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.alsabex.selfcare.ui.custom.ExpandableTextView

class CollapseAnimatorListener(private val textView: ExpandableTextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(textView) {
            isExpanded = false
            isAnimating = false
            maxLines = 0
            val layoutParams = layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
        }
    }

}
