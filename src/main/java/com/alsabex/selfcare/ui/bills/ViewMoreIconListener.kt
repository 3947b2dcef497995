/*
 * Sets an icon to show-less or show-more when an animation ends. The choice depends on whether the
 * list is visible by then, so the animation must have finished changing it.
 */
package com.alsabex.selfcare.ui.bills

import android.animation.Animator
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import common.SimpleAnimatorListener

class ViewMoreIconListener(
    private val recyclerView: RecyclerView,
    private val icon: ImageView
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        // isVisible is true only for VISIBLE, so both INVISIBLE and GONE lead to the show-more
        // icon.
        if (recyclerView.isVisible) {
            icon.setImageResource(R.drawable.ic_show_less)
        } else {
            icon.setImageResource(R.drawable.ic_show_more)
        }
    }
}
