/*
 * Adds fixed dp spacing around each RecyclerView item, converted to whole pixels for the current
 * screen density. A side is set only when its value is above zero; otherwise it stays at the zero
 * that super sets. The top is never set for the item at adapter position 0.
 */
package com.alsabex.quilt.utils

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (left > 0) {
            outRect.left = DimensionUtils.dpToPx(left, parent.context)
        }
        // The first item gets no top spacing.
        if (parent.getChildAdapterPosition(view) != 0 && top > 0) {
            outRect.top = DimensionUtils.dpToPx(top, parent.context)
        }
        if (right > 0) {
            outRect.right = DimensionUtils.dpToPx(right, parent.context)
        }
        if (bottom > 0) {
            outRect.bottom = DimensionUtils.dpToPx(bottom, parent.context)
        }
    }

    object DimensionUtils {
        /**
         * toInt truncates: 5 dp at density 2.625 gives 13.125, so 13 px.
         */
        fun dpToPx(dp: Float, context: Context): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics,
            ).toInt()
        }
    }
}
