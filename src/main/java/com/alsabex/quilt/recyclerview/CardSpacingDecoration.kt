/*
 * Adds horizontal padding around add-on tiles in a quilt list. For each child, it maps the adapter
 * position to a component index through the QuiltAdapter's delegatesManager, then chooses offsets
 * by the delegate type at that index.
 */
package com.alsabex.quilt.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.QuiltAdapter
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate2
import com.kddi.kdla.jp.R

class CardSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val btnSideMargin = parent.context.resources.getDimensionPixelSize(R.dimen.btn_padding_vertical)
        // The cast throws a ClassCastException if this decoration is attached to a RecyclerView
        // whose adapter is not a QuiltAdapter.
        val adapter = (parent.adapter as QuiltAdapter)
        val ind = adapter.delegatesManager.getIndex(parent.getChildAdapterPosition(view))
        when (adapter.delegatesManager.components[ind]) {
            is AddonTileDelegate -> {
                // The indexed set on Rect calls set(left, top, right, bottom). This puts the
                // dimension on both sides and leaves no vertical gap.
                outRect[btnSideMargin, 0, btnSideMargin] = 0
            }

            is AddonTileDelegate2 -> {
                outRect[btnSideMargin, 0, btnSideMargin] = 0
            }

            else -> {
                // All other tiles get the default offsets, which are zero.
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
}
