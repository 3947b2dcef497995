/*
 * On each animation frame, sets the layout's top padding to the animator's current value and keeps
 * the other three sides. The animator must produce Int values, or the cast throws.
 */
package com.alsabex.selfcare.ui.fragment

import android.animation.ValueAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TopPaddingUpdateListener(private val view: SwipeRefreshLayout) : ValueAnimator.AnimatorUpdateListener {

    @Override
    public override fun onAnimationUpdate(animation: ValueAnimator) {
        val curWidth: Int = view.getPaddingLeft()
        val curHeight: Int = view.getPaddingBottom()
        view.setPadding(curWidth, (animation.getAnimatedValue()) as Int, view.getPaddingRight(), curHeight)
    }

}
