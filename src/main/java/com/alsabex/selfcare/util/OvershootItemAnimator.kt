/*
 * Makes each appearing item rise 36dp while fading in, with overshoot, staggered by its adapter
 * position; other animations follow DefaultItemAnimator.
 */
package com.alsabex.selfcare.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class OvershootItemAnimator(context: Context) : DefaultItemAnimator() {

    private val offset = ViewUtils.dpToPx(36f, context)

    override fun animateAppearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo?,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        val view = viewHolder.itemView
        // Position 3 starts after 300 ms, so rows reveal one after another.
        val delay = 100L * viewHolder.getAdapterPosition()
        // Cancelling first stops any running animation on a recycled view before its start values
        // are reset.
        view.animate().cancel()
        val offsetF = offset.toFloat()
        view.translationY = offsetF
        view.alpha = 0f
        view.animate().alpha(1f)
            .setInterpolator(OvershootInterpolator())
            .yBy(-offsetF)
            .setDuration(400)
            .setStartDelay(delay)
            .setListener(object : AnimatorListenerAdapter() {
                // Ended or cancelled, the holder is handed back to the list to recycle.
                override fun onAnimationEnd(animation: Animator) {
                    view.animate().setListener(null)
                    dispatchAnimationFinished(viewHolder)
                }
            })
        // Returning true tells RecyclerView an animation was started and will be finished via
        // dispatchAnimationFinished.
        return true
    }
}
