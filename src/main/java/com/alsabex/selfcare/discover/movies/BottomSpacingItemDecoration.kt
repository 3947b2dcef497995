/*
 * Item decoration that puts a vertical gap between consecutive rows and leaves the last row with
 * no bottom gap.
 */
package com.alsabex.selfcare.discover.movies

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

// Adds bottom space below every item except the last one.
class BottomSpacingItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Raw pixels, not dp, so the gap looks smaller on denser screens.
     */
    private val bottomSpacing = 24

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return

        // For example, with five items, positions 0 to 3 get 24 pixels and position 4 gets none; a
        // view with no adapter position also gets the gap, because its position does not equal the
        // last index.
        if (parent.getChildAdapterPosition(view) != adapter.itemCount - 1)
            outRect.bottom = bottomSpacing
    }
}
