package com.alsabex.selfcare.v2.login

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/** The sign-up page's back key: it steps the web view back a page while there is one. */
class WebSignUpKeyListener : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val webView = view as WebView
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false
        if (event.action == KeyEvent.ACTION_UP) webView.goBack()
        return true
    }
}
