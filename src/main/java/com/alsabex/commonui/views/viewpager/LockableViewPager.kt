/*
 * Extends ViewPager so that swiping can be switched off. While it is locked, both touch hooks
 * return false before the pager sees the event, so drags are neither intercepted nor turn pages.
 */
package com.alsabex.commonui.views.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class LockableViewPager(context: Context, attrs: AttributeSet?): ViewPager(context, attrs) {
    private var swipeLocked = false;
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return !swipeLocked && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return !swipeLocked && super.onTouchEvent(ev)
    }
    /**
     * Takes effect from the next touch event.
     */
    fun setSwipeLocked(locked: Boolean){
        swipeLocked = locked
    }
}
