/*
 * Static view helpers for layout sizing, the soft keyboard and screen metrics. lockLoaders links
 * SyncLock's shared flag, the main-thread handler and one OperationLockReleaser instance. The
 * first caller sets the flag under the lock and schedules that runnable after the timeout; later
 * callers find the flag set and schedule nothing.
 */
package com.alsabex.selfcare.util

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.ListView
import app.swipebutton.SizeAnimListener
import com.alsabex.selfcare.ui.dialog.OperationLockReleaser
import logging.AppLogger

/**
 * Global methods handling view operations
 */
object ViewUtils {
    @JvmStatic
    fun setListViewHeight(listView: ListView) {
        // With no adapter set, the list is left unchanged.
        val adapter: ListAdapter = listView.adapter ?: return
        var totalHeight = 0
        var count = adapter.count
        // At most 50 items are measured, so longer lists get the height of 50 rows.
        if (adapter.count > 50) {
            count = 50
        }
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(
            Resources.getSystem().displayMetrics.widthPixels,
            View.MeasureSpec.AT_MOST
        )
        for (i in 0 until count) {
            val listItem: View = adapter.getView(i, null, listView)
            // Width capped at the screen width and height unbounded gives each row its natural
            // height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            totalHeight += listItem.measuredHeight
        }
        // Both lines convert 0 dp and add nothing.
        totalHeight += dpToPx(0f, listView.context) // padding
        totalHeight += dpToPx(0f, listView.context) // margin
        val params: ViewGroup.LayoutParams = listView.layoutParams
        // Dividers fall between rows: 3 rows of 100 px with divider 2 give 300 + 4 = 304; maxOf
        // stops an empty list from subtracting one.
        params.height = totalHeight + listView.dividerHeight * maxOf(count - 1, 0)
        listView.layoutParams = params
        listView.requestLayout()
    }

    @JvmStatic
    fun dpToPx(dp: Float, context: Context?): Int {
        // A null context gives 0; the pixel value is truncated, so 1.5 px becomes 1.
        return if (context != null) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt() else 0
    }

    @JvmStatic
    fun createHeightAnimator(view: View?, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        // A null view throws at the !! before any animator is returned.
        animator.addUpdateListener(SizeAnimListener(view!!, 1))
        return animator
    }

    @JvmStatic
    fun showKeyboard(focusedField: EditText?) {
        if (focusedField == null) return
        // Show soft keyboard
        if (focusedField.requestFocus()) {
            val inputMethodManager = focusedField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(focusedField, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @JvmStatic
    fun hideKeyboard(focusedField: View?) {
        if (focusedField == null) return
        val inputMethodManager = focusedField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focusedField.windowToken, 0)
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        // A null context or missing service leaves DisplayMetrics at its zero defaults, so 0 is
        // returned.
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val displayMetrics = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val displayMetrics = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel an earlier post of it.
     */
    private val hideRunnable = OperationLockReleaser(1)

    @JvmStatic
    fun lockLoaders(timeout: Long) {
        val lock = SyncLock.lock
        var needToHide = false
        val now: Long = System.currentTimeMillis()
        // The test-and-set runs under SyncLock.lock, so only one caller can see the flag unset.
        synchronized(lock) {
            if (!SyncLock.initialized) {
                SyncLock.initialized = true
                AppLogger.tag("OperationLocker").log("startUIAnimation: sLoadersLocked=" + SyncLock.initialized)
                needToHide = true
            } else {
                AppLogger.tag("OperationLocker").log("startUIAnimation: already locked sLoadersLocked=" + SyncLock.initialized)
            }
        }

        // Posting happens outside the lock; removing first leaves at most one pending post of the
        // runnable.
        if (needToHide) {
            mainHandler.removeCallbacks(hideRunnable)
            mainHandler.postDelayed(hideRunnable, timeout)
        }
    }
}
