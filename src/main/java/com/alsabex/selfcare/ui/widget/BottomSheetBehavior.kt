/*
 * Extends the Material bottom-sheet behaviour so that a NullPointerException thrown while
 * intercepting touches or stopping a nested scroll is caught instead of propagating. A failed
 * interception counts as not intercepted, and a failed stop-scroll is logged before the call
 * returns.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import logging.AppLogger

class BottomSheetBehavior<V : View> : com.google.android.material.bottomsheet.BottomSheetBehavior<V> {
    constructor() : super()
    /**
     * CoordinatorLayout uses this two-argument constructor when the behaviour is declared through
     * layout XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        var isIntercepted = false
        try {
            isIntercepted = super.onInterceptTouchEvent(parent, child, event);
        } catch (e: NullPointerException) {
            // Ignored; the touch is reported as not intercepted
        }
        return isIntercepted
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, view: V, target: View) {
        try {
            super.onStopNestedScroll(coordinatorLayout, view, target);
        } catch (e: NullPointerException) {
            AppLogger.forTag("InternalBtnShtBhvr").error(e.message)
        }
    }
}
