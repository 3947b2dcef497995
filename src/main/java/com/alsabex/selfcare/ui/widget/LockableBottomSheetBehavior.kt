/*
 * Bottom sheet behavior that refuses all touch and nested-scroll input, so the sheet cannot be
 * dragged and its state changes only through code. The touch and nested-start overrides return
 * false, so nothing is intercepted or claimed. On the first child layout, it saves the behavior's
 * state and immediately restores it once before the superclass lays out the child.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Lockable Bottom Sheet Behavior
 */
class LockableBottomSheetBehavior<V : View?> : BottomSheetBehavior<V> {

    /**
     * Guards the save/restore round trip so it happens on the first layout only.
     */
    private var mStateRestored: Boolean = false

    constructor() : super() {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V & Any, event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V & Any, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Declining the nested scroll start means CoordinatorLayout does not route the later nested
     * callbacks here; the empty overrides below add a second guard.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V & Any, directTargetChild: View, target: View, axes: Int): Boolean {
        return false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V & Any, target: View, dx: Int, dy: Int, consumed: IntArray) {
        // do nothing to disable nested scrolling
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V & Any, target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V & Any, target: View) {
        // do nothing to disable nested scrolling
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V & Any, layoutDirection: Int): Boolean {
        if (!mStateRestored) {
            mStateRestored = true
            // SavedState is built from the behavior's current state, so the restore re-applies
            // that same state.
            onRestoreInstanceState(parent, child, SavedState(onSaveInstanceState(parent, child) as SavedState?, this))
        }
        super.onLayoutChild(parent, child, layoutDirection)
        // Returns true whatever the superclass reports, telling CoordinatorLayout the behavior has
        // laid out the child.
        return true
    }
}
