package com.alsabex.selfcare.ui.widget.tooltip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * One tooltip inside a ToolTipRelativeLayout: it holds the tip's content view and places it just
 * below its anchor view, or just above it when there is no room below.
 */
class ToolTipView(context: Context) : FrameLayout(context) {

    private var anchor: View? = null

    fun attach(tip: ToolTip, anchor: View) {
        this.anchor = anchor
        removeAllViews()
        tip.contentView?.let { addView(it) }
        if (tip.dismissOnTouch) setOnClickListener { hide() }
        if (tip.animationType == ToolTip.AnimationType.FROM_MASTER_VIEW) {
            scaleX = 0f
            scaleY = 0f
        }
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> place(tip) }
    }

    private fun place(tip: ToolTip) {
        val anchor = anchor ?: return
        val parent = parent as? ViewGroup ?: return
        val anchorAt = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val parentAt = IntArray(2).also { parent.getLocationOnScreen(it) }
        val anchorTop = (anchorAt[1] - parentAt[1]).toFloat()
        val below = anchorTop + anchor.height
        y = if (below + height <= parent.height) below else maxOf(0f, anchorTop - height)
        val centred = anchorAt[0] - parentAt[0] + (anchor.width - width) / 2f
        x = centred.coerceIn(0f, maxOf(0f, (parent.width - width).toFloat()))
        if (tip.animationType == ToolTip.AnimationType.FROM_MASTER_VIEW && scaleX == 0f) {
            pivotX = anchorAt[0] - parentAt[0] + anchor.width / 2f - x
            pivotY = if (y >= below) 0f else height.toFloat()
            animate().scaleX(1f).scaleY(1f).setDuration(300)
        }
    }

    /** Fades the tooltip out, then takes it off its layout. */
    fun hide() {
        animate().alpha(0f).setDuration(200).withEndAction { (parent as? ViewGroup)?.removeView(this) }
    }
}
