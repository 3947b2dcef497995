/*
 * Snaps a RecyclerView so that a child's start edge meets the list's start, with the signed
 * distance supplied by subclasses through distanceToStart. findSnapView picks the child to align
 * and stores its adapter position in snapPosition. findTargetSnapPosition reads that field to turn
 * a fling into a target, so each fling depends on the last settled snap.
 */
package com.alsabex.selfcare.util

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

abstract class GridSnapHelper : SnapHelper() {
    /**
     * Adapter position of the last snapped child. Only findSnapView writes it, and it keeps its
     * old value when a pass picks no child.
     */
    private var snapPosition = 0
    /**
     * Positions are rounded to multiples of this. At 1 every position qualifies, and the fling
     * arithmetic reduces to the scanned index.
     */
    internal val spanCount = 1

    /**
     * Returns [dx, dy]. An axis the layout manager cannot scroll gets 0, so only the scrolling
     * axis moves.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)

        out[0] =
            if (layoutManager.canScrollHorizontally()) distanceToStart(layoutManager, targetView, OrientationHelper.createHorizontalHelper(layoutManager)) else 0
        out[1] =
            if (layoutManager.canScrollVertically()) distanceToStart(layoutManager, targetView, OrientationHelper.createVerticalHelper(layoutManager)) else 0

        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val helper =
            if (layoutManager!!.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager) else OrientationHelper.createVerticalHelper(layoutManager)
        val childCount = layoutManager!!.childCount
        if (childCount == 0) {
            return null
        }

        val start = helper.startAfterPadding

        var minDistance = Integer.MAX_VALUE
        var mostCloseView: View? = null
        var tempSnapPosition = RecyclerView.NO_POSITION
        // Children are checked in attach order, and the first edge or already-aligned match ends
        // the loop. Otherwise the child whose start lies nearest the start padding wins.
        for (i in 0 until childCount) {
            val child = layoutManager!!.getChildAt(i) ?: continue
            val childStart = helper.getDecoratedStart(child)
            val distance = Math.abs(childStart - start)

            // adjusting snapPosition if necessary
            if (helper.getDecoratedStart(child) == 0
                && snapPosition != 0 && layoutManager.getPosition(child) == 0) {
                // Position 0 starts at pixel 0 while snapPosition is elsewhere, so the list is at
                // its top and the first item is chosen.
                tempSnapPosition = layoutManager.getPosition(child)
                mostCloseView = child
                break
            } else if (helper.getDecoratedEnd(child) == helper.endAfterPadding
                && snapPosition != layoutManager.itemCount - 1 && layoutManager.getPosition(child) == layoutManager.itemCount - 1) {
                // The last item's end meets the end padding and snapPosition is not yet the last
                // item. The list is at its end, so the last item is chosen even if its start is
                // unaligned.
                tempSnapPosition = layoutManager.getPosition(child)
                mostCloseView = child
                break
            }

            // if the view at snapPosition is already aligned to the start, keep snapPosition
            if (snapPosition == layoutManager!!.getPosition(child) &&
                distanceToStart(layoutManager, child, helper) == 0) {
                tempSnapPosition = layoutManager!!.getPosition(child)
                mostCloseView = child
                break
            }

            if (layoutManager!!.getPosition(child) % spanCount != 0) {
                continue
            }

            if (distance < minDistance) {
                minDistance = distance
                mostCloseView = child
                tempSnapPosition = layoutManager!!.getPosition(child)
            }
        }
        snapPosition = if (tempSnapPosition == RecyclerView.NO_POSITION) snapPosition else tempSnapPosition

        return mostCloseView
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val helper =
            if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager) else OrientationHelper.createVerticalHelper(layoutManager)

        // A positive velocity on the scrolling axis means forward; zero counts as backward.
        val forward = if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0
        var childPosition: Int
        var resultPosition: Int
        if (forward) {
            // Forward falls back to the last item. With no items this is -1,
            // RecyclerView.NO_POSITION.
            childPosition = layoutManager.itemCount - 1
            var i = 0
            while (i <= layoutManager.itemCount - 1) {
                val child = layoutManager.findViewByPosition(i)
                // Scans every adapter position in order and skips views that are not laid out or
                // already past the start. i becomes the first view at or after the start.
                if (child == null || distanceToStart(layoutManager, child, helper) < 0) {
                    i++
                    continue
                } else {
                    // With spanCount 1, snapPosition 3 and i 4 give 3 + (1/1 + 0)*1 = 4.
                    resultPosition =
                        snapPosition + ((i - snapPosition)
                                / spanCount + if ((i - snapPosition) % spanCount == 0) 0 else 1) * spanCount
                    childPosition = resultPosition
                    break
                }
            }
        } else {
            childPosition = 0
            var i = layoutManager.itemCount - 1
            while (i >= 0) {
                val child = layoutManager.findViewByPosition(i)
                // Scans from the last position for the first laid-out view at or before the start.
                // The fallback is 0.
                if (child != null && distanceToStart(layoutManager, child, helper) <= 0) {
                    var temp = snapPosition
                    if (snapPosition == layoutManager.itemCount - 1
                        && ((layoutManager.itemCount - 1) % spanCount != 0)
                    ) {
                        temp =
                            snapPosition - snapPosition % spanCount + spanCount
                    }
                    // With spanCount 1, temp 4 and i 3 give 4 - (1/1 + 0)*1 = 3.
                    resultPosition =
                        temp - ((temp - i)
                                / spanCount + if ((temp - i) % spanCount == 0) 0 else 1) * spanCount

                    childPosition = resultPosition
                    break
                } else {
                    i--
                    continue
                }
            }
        }
        return childPosition

    }

    /**
     * Signed distance from targetView to the snap line. Callers read 0 as aligned and use the sign
     * to separate views before the start from those at or after it.
     */
    abstract fun distanceToStart(layoutManager: RecyclerView.LayoutManager, targetView: View, helper: OrientationHelper): Int

}
