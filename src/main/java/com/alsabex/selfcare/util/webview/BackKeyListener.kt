package com.alsabex.selfcare.util.webview

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/**
 * Handles the hardware/system back key press for the WebView.
 *
 * When attached to a View via [android.view.View.setOnKeyListener], intercepts
 * [KeyEvent.KEYCODE_BACK] key-down events and navigates the [webView] back in its
 * history if possible, otherwise closes [fragment] with [android.app.Activity.RESULT_CANCELED].
 *
 * @param webView The WebView whose navigation history is consulted.
 * @param fragment The fragment to close when the WebView has no history to go back to.
 */
class BackKeyListener(
    private val webView: WebView,
    private val fragment: WebViewFragment,
) : View.OnKeyListener {
    /**
     * Called when a key event is dispatched to the view.
     *
     * @param v The view the key has been dispatched to.
     * @param keyCode The code for the physical key that was pressed.
     * @param event The KeyEvent object containing full information about the event.
     * @return True if the listener consumed the event, false otherwise.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                fragment.closeWithResult(Activity.RESULT_CANCELED)
            }
            return true
        }
        return false
    }
}
