/*
 * Smoothly scrolls the fragment's RecyclerView so the item at position snaps to the top, and does
 * nothing when rv has no layout manager.
 */
package com.alsabex.selfcare.v2.quiltV2.view

class ScrollToPositionRunnable(private val fragment: QuiltV2Fragment, private val position: Int) : Runnable {
    override fun run() {
        fragment.run {
            val linearSmoothScroller: TopSnapLinearSmoothScroller = TopSnapLinearSmoothScroller(requireContext())
            linearSmoothScroller.targetPosition = position
            rv.layoutManager?.startSmoothScroll(linearSmoothScroller)
        }
    }
}
