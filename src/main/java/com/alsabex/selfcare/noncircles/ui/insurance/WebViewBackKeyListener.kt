package com.alsabex.selfcare.noncircles.ui.insurance

import android.view.KeyEvent
import android.view.View

class WebViewBackKeyListener(private val fragment: InsuranceWebViewFragment): View.OnKeyListener {
    /**
     * This method is called when a hardware key is dispatched.
     * Navigates the web view back when the back key is pressed and it has history.
     *
     * @param v The view the key has been dispatched to
     * @param keyCode The code for the physical key that was pressed
     * @param event The KeyEvent object containing full information about
     * the event
     * @return True when the web view went back, so the event is consumed; false otherwise
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?) =
        when {
            // Both key down and key up reach this listener, so only ACTION_DOWN steps back, giving
            // one step per press. The result is true after goBack, so the key is not passed
            // on.
            event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK &&
                    fragment.webView?.canGoBack()!! ->
                fragment.webView?.goBack().run { true }

            else -> false
        }

}
