/*
 * Sets each animated frame value of the collapse animator as the ExpandableTextView's height. The
 * animator must produce Int values, or the cast throws.
 */
package ui.expandable

import android.animation.ValueAnimator
import com.alsabex.selfcare.ui.custom.ExpandableTextView

class CollapseHeightUpdateListener(private val textView: ExpandableTextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        textView.setHeight(animation.animatedValue as Int)
    }

}
