/*
 * Gives each RecyclerView item a fixed left offset of 24 pixels.
 */
package com.alsabex.selfcare.discover.movies

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    val offset = 24

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter attached, outRect is left exactly as it was passed in.
        parent.adapter ?: return
        outRect.left = offset
    }
}
