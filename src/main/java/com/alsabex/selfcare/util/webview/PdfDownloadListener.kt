package com.alsabex.selfcare.util.webview

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebView

/**
 * Handles PDF download requests from WebView.
 * Opens PDF documents in the default PDF viewer app.
 *
 * @param fragment The WebViewFragment that receives the download callback.
 * @param webView The WebView this listener is attached to.
 * @param config The WebView configuration.
 */
internal class PdfDownloadListener(
    private val fragment: WebViewFragment,
    private val webView: WebView,
    private val config: WebViewConfig
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (mimetype == "application/pdf") {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            fragment.launchIntent(intent, true)
        }
    }
}
