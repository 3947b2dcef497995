/*
 * Handles the hardware back key for the polling WebView. It steps back through page history first.
 * When there is no history left, it pops the activity's fragment back stack, or passes the press
 * to the activity if the stack is empty. After a pop, the fragment's target fragment receives
 * RESULT_OK with no data.
 */
package com.alsabex.selfcare.v2.polling

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.alsabex.selfcare.v2.polling.PollingFragment.Companion.zeroValue
import logging.AppLogger

class WebViewKeyListener(private val ref: WebView, private val fragment: PollingFragment) :
    View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled, so one press cannot go back twice, and key-up returns false.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val webView = ref
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        AppLogger.log("Closing webview, code: $zeroValue. ${Activity.RESULT_OK} RESULT_OK") // RESULT_OK = -1
                        // A null activity or fragment manager counts as zero entries and takes the
                        // onBackPressed branch.
                        if ((fragment.activity?.supportFragmentManager?.backStackEntryCount
                                ?: zeroValue) > 0
                        ) {
                            try {
                                fragment.activity?.supportFragmentManager?.popBackStack()
                                // Runs after the pop. A failure in either call is only printed,
                                // and the key still counts as handled.
                                fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, null )

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            fragment.activity?.onBackPressed()
                        }
                    }
                    // Returning true consumes the back key so no other handler sees it, while
                    // other keys fall through to false.
                    return true
                }
            }
        }
        return false
    }
}
