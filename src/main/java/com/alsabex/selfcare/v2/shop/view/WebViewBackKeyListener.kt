/*
 * Routes the back key for a web view on the phone shop screen. On back key-down, it steps back
 * through the page history when it can, and otherwise leaves the screen. When the fragment back
 * stack has entries, leaving pops it and reports RESULT_OK to the target fragment. When the back
 * stack is empty, it falls back to the activity's own back handling.
 */
package com.alsabex.selfcare.v2.shop.view

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import logging.AppLogger

class WebViewBackKeyListener(
    private val webView: WebView,
    fragment: ShopPhoneFragment
) :
    View.OnKeyListener {

    private val fragment: ShopPhoneFragment = fragment

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key-down is consumed; its key-up and every other key return false, so
        // normal handling continues for them.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        AppLogger.log("Closing webview, code: ${Activity.RESULT_CANCELED}. -1 RESULT_OK")
                        val fragmentManager2 = fragment.activity?.supportFragmentManager
                        // A missing activity or fragment manager counts as zero entries, which
                        // leads to the onBackPressed branch.
                        if ((fragmentManager2?.backStackEntryCount
                                ?: 0) > 0
                        ) {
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
                    return true
                }
            }
        }
        return false
    }
}
