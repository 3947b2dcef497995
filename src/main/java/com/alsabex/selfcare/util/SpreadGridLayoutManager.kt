/*
 * GridLayoutManager that sizes each child so the children split the grid's width (vertical) or
 * height (horizontal) into equal parts. Each of the three layout-params factories builds params as
 * usual and passes them to applySpreadSize. That method divides the space, minus padding and the
 * child's margins, by ceil(itemCount / spanCount).
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpreadGridLayoutManager : GridLayoutManager {
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * GridLayoutManager builds its own LayoutParams subclass here, which the cast relies on.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().apply { applySpreadSize(this as LayoutParams) }
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return LayoutParams(c, attrs).apply { applySpreadSize(this) }
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).apply { applySpreadSize(this as LayoutParams) }
    }

    /**
     * Reads the current width, height, padding and itemCount, so a child's size is fixed when its
     * params are created.
     */
    fun applySpreadSize(layoutParams: LayoutParams) {
        if (orientation == GridLayoutManager.VERTICAL) {
            // make children equal width
            val totalSpace = width - paddingRight - paddingLeft - layoutParams.rightMargin - layoutParams.leftMargin
            // For example, width 1080, no padding or margins, 6 items and 2 spans: 6 / 2 = 3, so
            // each child is 1080 / 3 = 360 px. The division runs in floating point before ceil.
            val childWidth = Math.round(totalSpace / Math.ceil(itemCount.toDouble() / spanCount)).toInt()
            layoutParams.width = childWidth
        } else if (orientation == GridLayoutManager.HORIZONTAL) {
            // make children equal height
            val totalSpace = height - paddingBottom - paddingTop - layoutParams.bottomMargin - layoutParams.topMargin
            // For example, height 600 with 5 items and 2 spans: ceil(2.5) = 3, so each child is
            // 600 / 3 = 200 px.
            val childHeight = Math.round(totalSpace / Math.ceil(itemCount.toDouble() / spanCount)).toInt()
            layoutParams.height = childHeight
        }
    }
}
