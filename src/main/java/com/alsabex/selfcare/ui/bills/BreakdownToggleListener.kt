/*
 * Updates a breakdown toggle's label and end icon once a show/hide animation finishes. It reads
 * the list's visibility at that moment, so the animation must already have changed it.
 */
package com.alsabex.selfcare.ui.bills

import android.animation.Animator
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import common.SimpleAnimatorListener

class BreakdownToggleListener(
    private val recyclerView: RecyclerView,
    private val toggleText: TextView,
    private val owner: BillsTimelineAdapter
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        // isVisible is true only for VISIBLE, so INVISIBLE and GONE both count as hidden here.
        if (recyclerView.isVisible) {
            toggleText.apply {
                text = owner.context.resources.getString(R.string.bill_hide_breakdown)
                // The relative variant puts the icon at the end side, which flips to the left in
                // right-to-left layouts. The zeros leave the other three sides empty.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_blue_24dp, 0)
            }
        } else {
            toggleText.apply {
                text = owner.context.resources.getString(R.string.bill_show_breakdown)
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_blue_24dp, 0)
            }
        }
    }
}
