package com.alsabex.selfcare.ui.custom

import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that a click animates between its collapsed lines and its full text. The click
 * handler measures the heights and runs the animation; this view holds the state that it reads:
 * whether it is expanded or animating, the timing, and the listeners told before each change.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Told when the text starts to expand or to collapse. */
    interface OnExpandListener {
        fun onExpand()
        fun onCollapse()
    }

    val listeners: MutableList<OnExpandListener> = ArrayList()
    var isExpanded = false
    var isAnimating = false
    /** In milliseconds. */
    var animationDuration = 750
    var expandInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    var collapseInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
}
