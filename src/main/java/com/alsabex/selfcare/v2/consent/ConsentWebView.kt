/*
 * A WebView for consent pages that runs JavaScript, hands downloads to ConsentDownloadListener,
 * and fires one settable callback when a vertical overscroll happens past the top.
 */
package com.alsabex.selfcare.v2.consent

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ConsentWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {

    private var onBottomReachedCallback: (() -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        setDownloadListener(ConsentDownloadListener(context))
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        // Overscroll at the top has scrollY 0, so only an overscroll at the lower limit fires the
        // callback.
        if (scrollY > 0 && clampedY) { // reached bottom
            onBottomReachedCallback?.invoke()
        }
    }

    /**
     * Replaces any earlier callback, because only one is kept.
     */
    fun setOnBottomReachedCallback(callback: () -> Unit) {
        onBottomReachedCallback = callback
    }

}
