/*
 * Gives every item the same pixel offset on both sides, so neighbours end up two spacings apart;
 * spacing 8 leaves 16 pixels between items.
 */
package com.alsabex.selfcare.discover.movies

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration2(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // With no adapter attached, no offset is set.
        if (parent.adapter == null)
            return

        outRect.right = spacing
        outRect.left = spacing
    }
}
