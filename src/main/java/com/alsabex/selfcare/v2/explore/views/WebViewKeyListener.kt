/*
 * Handles the hardware back key for the explore WebView by walking page history first and closing
 * the fragment only when none is left. Closing pops the activity's back stack and reports
 * RESULT_OK to the target fragment, or uses the activity's own back handling when the stack is
 * empty.
 */
package com.alsabex.selfcare.v2.explore.views

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import logging.AppLogger

class WebViewKeyListener(val webView: WebView, val fragment: ExploreFragment) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        var handledKeyEvent = false
        // Only key-down is acted on, so the matching key-up does not step back twice; other keys
        // return false and pass through.
        if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView.canGoBack()) {
                webView.goBack()
            } else {

                AppLogger.log("Closing webview, code: 0. -1 RESULT_OK")
                fragment.wvContent

                // A missing activity counts as an empty stack; exceptions from the pop or the
                // result callback are printed and swallowed.
                if ((fragment.activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 0) {
                    try {
                        fragment.activity?.supportFragmentManager?.popBackStack()
                        fragment.targetFragment?.onActivityResult(
                            fragment.targetRequestCode, Activity.RESULT_OK, null
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    fragment.activity?.onBackPressed()
                }
            }
            handledKeyEvent = true
        }
        return handledKeyEvent
    }
}
