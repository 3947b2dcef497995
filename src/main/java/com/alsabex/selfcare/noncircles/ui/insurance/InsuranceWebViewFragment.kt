/*
 * Shows a web page in an embedded WebView, with a loading indicator and an error layout drawn from
 * the same inflated layout. onCreateView inflates the layout. onViewCreated then configures the
 * WebView, attaches the inner client and a back-key listener, binds the Adjust bridge, and loads
 * the page. The inner client toggles the progress and error views as pages start, finish or fail.
 * onDestroy releases the bridge registered earlier.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.adjust.sdk.webbridge.AdjustBridge
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

class InsuranceWebViewFragment : BaseFragment() {

    /**
     * Looked up in the current view on each access, so a recreated view is found; null while
     * there is no view.
     */
    val webView get() = view?.findViewById<WebView>(R.id.insurance_web_view)
    /**
     * Like webView, these are looked up on each access and are null when there is no view, so
     * every ?. call on them does nothing then.
     */
    private val errorView get() = view?.findViewById<View>(R.id.error_layout)
    private val progressView get() = view?.findViewById<View>(R.id.loading_progress)

    override fun getToolbarTitle(): String? {
        return getString(R.string.profile_insurance_title)
    }

    override fun getInitialMessage(): String? {
        return "InsuranceWebViewFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_insurance_find_more, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onViewCreated.
        AdjustBridge.unregister()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.settings?.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // Every load goes to the network and ignores cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
            builtInZoomControls = true
            setSupportZoom(true)
            // Starts at 50 percent scale, and overview mode with a wide viewport lets wide pages
            // fit the screen width.
            webView?.setInitialScale(50)
            webView?.settings?.loadWithOverviewMode = true
            webView?.settings?.useWideViewPort = true
        }
        webView?.webViewClient = InsuranceWebViewClient()
        webView?.requestFocus()
        webView?.setOnKeyListener(WebViewBackKeyListener(this))
        webView?.let {
            // Registered before loadUrl, so the bridge is bound to this WebView before the first
            // page starts loading.
            AdjustBridge.registerAndGetInstance(requireActivity().application, it)
        }
        // Uses the "url" argument; if the arguments are null or lack that key, the string resource
        // URL is loaded instead.
        webView?.loadUrl(
            arguments?.getString("url") ?: getString(R.string.circles_home_page_url)
        )
    }

    override fun getScreenTag(): String {
        return "InsuranceWebViewFragment"
    }

    object Factory {
        /**
         * A null bundle leaves arguments null, which makes the fragment load the fallback URL.
         */
        fun newInstance(bundle: Bundle?): InsuranceWebViewFragment {
            return InsuranceWebViewFragment().apply {
                arguments = bundle
            }
        }
    }

    inner class InsuranceWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressView?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressView?.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            webView?.visibility = View.GONE
            errorView?.visibility = View.VISIBLE
            // Fades the error layout to full opacity over 400 ms, after a 100 ms delay.
            errorView?.animate()?.setStartDelay(100)?.setDuration(400)?.alpha(1f)
            progressView?.visibility = View.GONE
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        /**
         * Valid URLs are loaded in this same WebView and true marks the navigation as handled. For
         * anything URLUtil rejects, false lets the WebView handle it itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (URLUtil.isValidUrl(url)) {
                webView?.loadUrl(url)
                return true
            }
            return false
        }
    }

    companion object {}
}
