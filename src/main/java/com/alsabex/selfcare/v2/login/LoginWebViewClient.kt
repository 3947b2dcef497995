/*
 * Steers a login WebView. It ignores navigation while the host reports the page as not
 * interactive, handles the browser and webfront schemes, and sends Google account pages to native
 * sign-in. URLs on other authorities are loaded through host.loadUrl. An auth_token query value is
 * written to tokenStore only when the authority check passes, and page start and finish toggle the
 * host's loading state.
 */
package com.alsabex.selfcare.v2.login

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import crash.CrashReporter
import logging.AppLogger
import session.UserSession

class LoginWebViewClient(val host: WebViewHost, val barcodeCallback: LoginStateListener) : WebViewClient() {
    /**
     * When null, all authority checks pass. Once set, token capture and loads the WebView handles
     * itself are limited to this authority.
     */
    var expectedAuthority: String? = null

    interface WebViewHost {
        fun isPageInteractive(): Boolean
        fun onGoogleSignIn()
        fun setLoading(isLoading: Boolean)
        fun loadUrl(url: String)

        val tokenStore: UserSession
        val viewModel: LoginFlowViewModel
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (!this.host.isPageInteractive()) {
            AppLogger.logMessage("JS async call! Ignoring URL override")
            // Returning true cancels the WebView's own load, so a navigation fired while the page
            // is not interactive is dropped.
            return true
        }
        val uri = Uri.parse(url)
        var path = uri.path
        if (path == null) path = ""
        when {
            uri.scheme == "browser" -> {
                val browserUrl = uri.toString().replaceFirst("browser", "https")
                this.host.viewModel.dispatch(LoginFlowViewModel.Event.ResumeWithUrl(browserUrl))
            }
            uri.scheme == "webfront" -> {
                val authToken = uri.getQueryParameter("auth_token")
                // The check uses the authority of the page now shown, not of the webfront URI
                // itself.
                val pageAuthority = view.url?.let { Uri.parse(it).authority }
                if (authToken != null && isExpectedAuthority(pageAuthority)) {
                    this.host.tokenStore.phoneNumber = authToken
                }
            }
            !path.contains("logged_out") && !path.contains("closewebview") -> {
                if (uri.host == "accounts.google.com") {
                    this.host.onGoogleSignIn()
                } else {
                    if (path.contains("loadBarcode")) {
                        // A loadBarcode navigation is cancelled and the listener is reset until
                        // the listener reports ready.
                        if (!this.barcodeCallback.isReady()) {
                            this.barcodeCallback.reset()
                            return true
                        }
                    }
                    // Returning false lets the WebView load the URL itself. A URL on any other
                    // authority is loaded through the host, and this load is cancelled.
                    if (this.expectedAuthority == null || uri.authority == this.expectedAuthority) {
                        return false
                    }
                    this.host.loadUrl(url!!)
                }
            }
            else -> {
                // A path containing logged_out or closewebview is handled as a back press.
                this.host.viewModel.dispatch(LoginFlowViewModel.Event.BackPressed)
            }
        }
        return true
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        if (!this.host.isPageInteractive()) {
            AppLogger.logMessage("JS async call! Ignoring URL override")
            return
        }
        // getQueryParameter throws UnsupportedOperationException on opaque URIs such as mailto:.
        // That exception is reported to the crash reporter here instead of escaping from the
        // history update.
        try {
            val uri = Uri.parse(url)
            val authToken = uri.getQueryParameter("auth_token")
            if (authToken != null && isExpectedAuthority(uri.authority)) {
                this.host.tokenStore.phoneNumber = authToken
            }
            val path = uri.path
            if (path != null && path.contains("dashboard")) {
                this.host.viewModel.dispatch(LoginFlowViewModel.Event.RefreshUserRequested)
            }
        } catch (ex: UnsupportedOperationException) {
            CrashReporter.getInstance().recordException(Exception("UnsupportedOperationException Url: $url"))
        } catch (ex: NullPointerException) {
            AppLogger.logError(ex)
        }

        // This runs even when a check above threw, but the early return for a non-interactive page
        // skips it.
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        this.host.setLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        this.host.setLoading(true)
    }

    private fun isExpectedAuthority(authority: String?): Boolean {
        val expected = this.expectedAuthority
        return expected == null || authority == expected
    }
}
