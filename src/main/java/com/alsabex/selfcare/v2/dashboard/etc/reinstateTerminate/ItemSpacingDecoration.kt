/*
 * Adds 12dp of space above rows in either of the two groups bounded by the adapter's firstGroupEnd
 * and secondGroupStart. It adds no space above the first row or above rows between the groups.
 */
package com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(val adapter: ItemAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildLayoutPosition(view)
        // With firstGroupEnd 2 and secondGroupStart 5, positions 1, 2, 5, 6 and onward get space,
        // while 0, 3 and 4 get none. A view with no layout position also gets none.
        if (position != RecyclerView.NO_POSITION && position != 0
            && (position <= adapter.firstGroupEnd || position >= adapter.secondGroupStart)
        ) {
            // 12dp of space above the item
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                parent.context.resources.displayMetrics
            ).toInt()
            outRect.top = size
        } else {
            outRect.top = 0
        }
    }
}
