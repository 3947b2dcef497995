/*
 * ListView that plays a one-time "pop" entrance: on a layout with more than two children, each row
 * starts lower and transparent, then rises and fades in with a staggered delay. While this runs, a
 * lock swallows all touch input for a fixed 1500 ms. The pop needs both shouldAnimate and
 * animationEnabled (also exposed as listLoaded) to be true, and it clears shouldAnimate once it
 * has run. Separately, the view declines to intercept downward drags when the list is empty or
 * already at its very top.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.OvershootInterpolator
import android.widget.ListView
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.util.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Custom subclass of ListView that provides the "pop" animation to the groups on the home page. Cells
 * translate up as they fade in.
 */
class HomeListView(context: Context?, attrs: AttributeSet?) : ListView(context, attrs) {
    /**
     * Y of the last ACTION_DOWN; later moves compare against it to get the drag direction.
     */
    private var mDownY = 0f
    private var mShouldAnimate = true
    /**
     * Setting this back to true re-arms the pop for the next layout with more than two children.
     */
    var shouldAnimate by ::mShouldAnimate
    /**
     * 36 dp converted to pixels through the application context; it is both the start offset and
     * the distance each row rises.
     */
    private val mTranslationOffset: Int
    var mActivePointerId = MotionEvent.INVALID_POINTER_ID
    private var mAnimationEnabled = false
    var animationEnabled by ::mAnimationEnabled
    /**
     * True while the pop runs; an AtomicBoolean, written from onLayout and from a posted runnable.
     */
    private val mTouchLocked: AtomicBoolean

    /** Set once the list's rows are in: the rows then pop in on the next layout. */
    var listLoaded: Boolean
        get() = mAnimationEnabled
        set(value) {
            mAnimationEnabled = value
        }
    /**
     * While locked, every event is reported as consumed, and neither the list nor its rows see it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (mTouchLocked.get()) true else super.dispatchTouchEvent(ev)
    }

    /**
     * On a move with yDiff >= 0 this returns false without consulting the base class, either when
     * there are no children or when the first row is at position 0 flush with the top padding.
     * Example: down at y=100, move to y=130 gives yDiff=30; if row 0's top equals paddingTop, the
     * result is false.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Masking strips the pointer-index bits, so secondary-pointer actions compare by type
            // alone.
            val action = ev.action and MotionEvent.ACTION_MASK
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
            }
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownY = ev.y
                    mActivePointerId = ev.getPointerId(0)
                }
                else -> {
                    val pointerId = mActivePointerId
                    if (pointerId != MotionEvent.INVALID_POINTER_ID) {
                        // findPointerIndex can return -1 once the tracked pointer is gone; any
                        // exception raised here ends in the catch and the method returns false.
                        val y = ev.getY(ev.findPointerIndex(pointerId))
                        val yDiff = y - mDownY
                        if (yDiff >= 0) {
                            if (childCount == 0) {
                                return false
                            } else if (firstVisiblePosition == 0 && getChildAt(0).top - this.getPaddingTop() == 0) {
                                return false
                            }
                        }
                    }
                }
            }
            return super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            // ignore illegal pointer
        }
        // Reached only after an exception was caught.
        return false
    }

    /**
     * The pop runs after the normal layout, so children are already positioned; yBy moves relative
     * to the offset just applied, so each row ends at its laid-out place. Example with 5 rows: the
     * last starts at 400 ms and ends at 800 ms, inside the 1500 ms lock.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (mShouldAnimate && mAnimationEnabled) {
            val childCount = this.childCount
            // With two or fewer children nothing happens and shouldAnimate stays true, so a later,
            // fuller layout still pops.
            if (childCount > 2) { // only animate when more than two cells are laid out
                mTouchLocked.set(true)
                postDelayed({ mTouchLocked.set(false) }, 1500)
                for (x in 0 until childCount) {
                    val child = getChildAt(x)
                    // Cancelling first keeps a previous, unfinished animation from running against
                    // the new start values.
                    child.animate().cancel()
                    child.translationY = mTranslationOffset.toFloat()
                    child.alpha = 0f
                    child.animate()
                            .alpha(1f)
                            .setInterpolator(OvershootInterpolator())
                            .yBy(-mTranslationOffset.toFloat())
                            .setDuration(400)
                            .startDelay = (x * 100).toLong()
                }
                // Cleared so later layouts (scrolling, data changes) do not replay the pop.
                mShouldAnimate = false
            }
        }
    }

    companion object {
        private val DEFAULT_STATE = 0
    }

    /**
     * Runs after the property initializers above; mTranslationOffset and mTouchLocked get their
     * only values here.
     */
    init {
        mShouldAnimate = true
        mTranslationOffset = ViewUtils.dpToPx(36f, AmApplication.AppAccessor.getContext())
        mActivePointerId = MotionEvent.INVALID_POINTER_ID
        mTouchLocked = AtomicBoolean(false)
    }
}
