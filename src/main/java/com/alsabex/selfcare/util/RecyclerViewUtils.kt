package com.alsabex.selfcare.util

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    @JvmStatic
    fun clearItemDecorations(recyclerView: RecyclerView) {
        val count = recyclerView.itemDecorationCount

        // No need to remove if no decorations are added.
        if (count == 0) {
            return
        }
        // Remove from the end so the remaining indices stay valid
        for (i in count - 1 downTo 0) {
            // With three decorations, indices 2, 1 and 0 are passed in that order.
            recyclerView.removeItemDecorationAt(i)
        }
    }
}
