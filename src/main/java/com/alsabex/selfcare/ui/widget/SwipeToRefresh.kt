/*
 * Swipe-to-refresh layout that starts a refresh only when its content is scrolled to the top, and
 * lets horizontal drags pass through to the children instead of being taken as a pull.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.AbsListView
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeToRefresh(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    private var downX = 0.0f
    private val touchSlop: Int
    private var interceptingTouch = false

    /**
     * Test if can scroll up then make swipe refresh only work when top.
     */
    override fun canChildScrollUp(): Boolean {
        // Expects a content child besides the spinner; otherwise the scroll check fails.
        val firstChild = findContentChild()
        // A list counts as scrolled when a row above the first is hidden or the first row's top
        // sits above the top padding.
        if (firstChild is AbsListView) {
            val absListView = firstChild as AbsListView?
            return absListView!!.getChildCount() > 0 &&
                    (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop())
        }
        return firstChild.canScrollVertically(-1)
    }

    /**
     * Once a drag moves sideways further than the touch slop, this returns false for the rest of
     * the gesture, so the child keeps the horizontal swipe. For example, with a 16 px slop a 20 px
     * sideways move is never intercepted. ACTION_DOWN resets the flag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val copy = MotionEvent.obtain(event)
                downX = copy.x
                interceptingTouch = false
                copy.recycle()
            }
            MotionEvent.ACTION_MOVE ->
                if (interceptingTouch || Math.abs(event.x - downX) > touchSlop) {
                    interceptingTouch = true
                    return false
                }
        }
        return super.onInterceptTouchEvent(event)
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Skips the ImageView holding the refresh spinner and returns the first other child; if every
     * child is the spinner, it falls back to child 0.
     */
    private fun findContentChild(): View {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (!(child is ImageView && child.drawable is CircularProgressDrawable)) return child
        }
        return getChildAt(0)
    }
}
