package com.alsabex.selfcare.v2.login

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.commonui.views.SwipeDirectionListener

/**
 * Webview with swipe to refresh functionality, this extended class is made to only allow swipe down to refresh when top of webview reached.
 * When webview content can scroll, it will prevent even swipe down to refresh.
 */
class OverscrollOnlyWebView(context: Context, attrs: AttributeSet?) : WebView(
    context, attrs, 0
) {
    /**
     * Reporting the view as a text editor lets the input method connect to fields in the web
     * content.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    private lateinit var gestureDetector: GestureDetector
    /**
     * Starts true so the first overscroll at the top can re-enable refresh before any swipe is
     * detected.
     */
    var pulledDown: Boolean = true
    var srlParent: SwipeRefreshLayout? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Null when the parent is not a SwipeRefreshLayout, which makes every refresh toggle a
        // no-op.
        srlParent = parent as? SwipeRefreshLayout
        // Created on attach. A touch before attach would hit the uninitialized lateinit.
        gestureDetector = GestureDetector(
            context,
            SwipeDirectionListener { direction ->
                when(direction) {
                    SwipeDirectionListener.Direction.Down -> {
                        pulledDown = true
                    }
                    else -> {
                        // Any swipe other than down disables refresh, so scrolling the content
                        // never triggers it.
                        pulledDown = false
                        srlParent?.isEnabled = false
                    }
                }
                // Returning false does not consume the event, so the WebView still scrolls through
                // super.
                false
            }
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Pass each touch event to the gesture detector for processing.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // A vertical clamp while pulling down means the top of the webview was reached.
        if (clampedY && pulledDown && srlParent?.isEnabled != true) {
            srlParent?.isEnabled = true
        }
    }
}
